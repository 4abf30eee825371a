package UK.ac.seltavia.ics.followme.agent;

import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;

import UK.ac.seltavia.ics.followme.diary.StorableDiary;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.profile.StorableProfile;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;

/**
 *  The PA is the personal agent of a user. It allows users to
 *  access their personal space through connection objects.
 *  It also allows the user to create and dispatch TAs.
 */
public interface PA extends Agent {
    /**
     * <TT>deliver()</TT> is used by any other agent or component
     * that wishes to deliver some kind of information to the user.
     * @param deliverable The document containing this delivered
     * information.
     */
    void deliver(Document deliverable) throws DeviceError;
    /**
     * <TT>send()</TT> is used by any other agent or component
     * when there is no need to store the information.
     * @param sendable The document containing this delivered
     * information.
     */
     boolean send(Document sendable) throws DeviceError;

    /**
     * Return a reference to the <TT>PersonalProfile</TT> of the PA.
     */
    StorableProfile getPersonalProfile ();
    /**
     * Return a reference to the <TT>PersonalDiary</TT> of the PA.
     */
    StorableDiary getPersonalDiary ();

     /**
     * Validate the access key passed.
     */
    boolean validateAccess (String key);

    /**
     * Accept a mission and create a TA for it.
     * @param mission The mission object that is going to be 
     * instantiated.
     * @return The interface of the created TA.
     */
    Iface createTA(MissionDef mission) throws Exception;

    /**
     * Return an array of Interfaces to the Tasks that the PA is currently
     * managing. If no tasks are being handled the method returns null.
     */
    Iface[] getActiveTasks();

    /**
     * Return the internet space as a Directory object. 
     */
    Directory getISpace();

    /**
     * Notify of a terminating mission.
     * @param missionId the ID of the finished mission.
     */
    void notifyFinished(String missionId);
}
