/*
 * Named tree node holding a Directory, which getDirectory returns unchanged.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.co.ansa.ispace.Directory;

class StorableTreeNode extends VanillaTreeNode{
    protected Directory directory;
    public StorableTreeNode(Directory nd, String n){
        super(n);
        directory = nd;
    }
    public Directory getDirectory(){
        return directory;
    }
}
