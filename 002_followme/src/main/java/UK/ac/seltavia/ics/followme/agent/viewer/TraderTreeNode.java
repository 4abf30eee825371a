/*
 * Plain node holding a name, which toString returns as its text.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

class TraderTreeNode {
    protected String name;
    public TraderTreeNode(String n){
        name = n;
    }
    public String toString(){return name;}
}
