package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

/**
 * <TT>TA</TT>s are agents that carry out a mission and
 * can re-dispatch themselves on demand.
 */
public interface TA extends Agent {
    /**
     * Instructs the <TT>TA</TT> to re-dispatch itself.
     */
    void dispatch ();
    /**
     * Return the <TT>MissionDef</TT> of this <TT>TA</TT>.
     */
    MissionDef getMissionDef();
}
