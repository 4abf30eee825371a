/*
 * Base tree user object; its name, via toString, becomes the JTree label.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

class VanillaTreeNode {
    protected String name;
    public VanillaTreeNode(String n){
        name = n;
    }
    public String toString(){return name;}
}
