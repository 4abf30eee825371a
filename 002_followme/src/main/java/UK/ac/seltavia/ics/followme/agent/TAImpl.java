/*
 * Task agent made by TAFactoryImpl: once dispatched, runs its mission for its PA at the place it
 * is in and tells the PA through notifyFinished when the mission is finished.
 */
package UK.ac.seltavia.ics.followme.agent;

import DE.fast.followme.useraccess.Connection;
import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.mission.MissionImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.mobility.MoveFailedException;

public class TAImpl extends AgentImpl implements TA {
    protected PA pa;
    protected MissionDef missionDef;
    protected Directory ispace;
    protected MissionImpl mission;

    public TAImpl() { }

    public TA init(AgentPlace place, PA pa, MissionDef missionDef, Directory ispace, String id)
            throws Exception {
        thisPlace = place;
        this.pa = pa;
        this.missionDef = missionDef;
        this.ispace = ispace;
        agentId = id;
        mission = new MissionImpl(pa, ispace, missionDef, this);
        return this;
    }

    /** Starts the mission and waits in its own thread for it to finish. */
    public void dispatch() {
        state = RUNNING;
        new Thread() {
            public void run() {
                mission.start();
                try {
                    while(!mission.isFinished() && state == RUNNING) sleep(500);
                } catch (InterruptedException e) {}
                if(state != RUNNING) return;
                if(Debug.enabled) Debug.trace(this, agentId + " finished");
                pa.notifyFinished(agentId);
            }
        }.start();
    }

    public MissionDef getMissionDef() { return missionDef; }

    public boolean contact(Connection connection) { return mission.contact(connection); }

    public void notifyShutdown() { dispose(); }

    public void dispose() {
        state = DYING;
        mission.stop();
    }

    public void moveTo(AgentPlace toPlace) throws MoveFailedException {
        state = MOVING;
        pendMove(toPlace);
    }

    /** Runs at the new place after a move. */
    public void restart(Exception e) {
        dispatch();
    }
}
