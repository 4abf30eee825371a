/*
 * Resolves context names into a tree of Context objects hanging off one static root, then passes
 * profile, mission, sub-context and offer work to the node it reaches. Each name-based method
 * follows the same path: a NameParser splits the name into tokens, getLastContext walks them from
 * the root, and the resolved Context or its OfferStore does the work. Operations keyed by OfferId
 * first go through static OfferStore methods, then resolve the offer's recorded context name to
 * reach that context's own store. Offers are checked against the context's ContextProfile before
 * they are added, searched or modified.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Tagged;

/**
 * This class manages contexts and offers
 */

final class ContextManager {

    /**
     * Being static, this one tree is shared by every ContextManager instance; it is the starting
     * point of every name walk in getLastContext.
     */
    private static Context rootContext = new Context(null, "Root", null);

    public void setContextProfile(String name,
                    ContextProfile profile)

        throws BadContextNameEx,
            ContextNotFoundEx,
            BadContextProfileEx

    {
        if (Debug.enabled)
            Debug.trace(this, "adding profile to " + name);

        NameParser parser = new NameParser(name);
        String[] tokens = parser.getContextTokens();
        Context context = getLastContext(tokens);
        context.setContextProfile(profile);
    }

    public void addMission(String name, MissionDef mission)
        throws BadContextNameEx, ContextNotFoundEx 
    {
        if (Debug.enabled) 
            Debug.trace(this, "adding mission to " + name);
        
        NameParser parser = new NameParser(name);
        String[] tokens = parser.getContextTokens();
        Context context = getLastContext(tokens);
        context.addMission(mission);
    }

    public void removeMission(String name, MissionDef mission)
        throws BadContextNameEx, ContextNotFoundEx, MissionNotFoundEx
    {
        if (Debug.enabled)
            Debug.trace(this, "removing mission from " + name);

        NameParser parser = new NameParser(name);
        String[] tokens = parser.getContextTokens();
        Context context = getLastContext(tokens);
        // removeMission reports absence by returning null, which is turned here into
        // MissionNotFoundEx carrying the mission's name.
        if (context.removeMission(mission) == null)
            throw new MissionNotFoundEx(mission.getName());
    }

    public Context createContext(String name,
                    String context,
                    ContextProfile profile)

        throws BadContextNameEx,
            ContextNotFoundEx,
            ContextAlreadyExistsEx

    {
        if (Debug.enabled)
            Debug.trace(this, "creating sub-context " + context
                + " in " + name);

        NameParser parser = new NameParser(name);
        String[] tokens = parser.getContextTokens();
        Context lastContext = getLastContext(tokens);
        // The new sub-context goes under the resolved node, and that parent node, not the new
        // child, is what this method returns.
        lastContext.addSubContext(name, context, profile);

        if (Debug.enabled)
            Debug.trace(this, "leaving createContext");

        return lastContext;
    }

    public void removeContext(String name)

        throws BadContextNameEx,
            ContextNotEmptyEx,
            ContextNotFoundEx

    {
        if (Debug.enabled)
            Debug.trace(this, "removing sub-context " + name);

        NameParser parser = new NameParser(name);
        String[] tokens = parser.getContextTokens();
        Context context = getLastContext(tokens);
        // The node is detached through its parent and identified by its own name, so it is the
        // last token of the name that decides what is removed.
        context.getParentContext().removeSubContext(context.getName());
    }

    public ContextInfo getContextInfo(String context)

        throws BadContextNameEx,
            ContextNotFoundEx

    {
        NameParser parser = new NameParser(context);
        String[] tokens = parser.getContextTokens();
        Context cxt = getLastContext(tokens);

        return cxt.toContextInfo();
    }

    public OfferInfo[] get(String context,
                String constraint)

        throws BadContextNameEx,
            ContextNotFoundEx,
            BadConstraintEx,
            ProfileNotFoundEx

    {
        NameParser parser = new NameParser(context);
        String[] tokens = parser.getContextTokens();
        Context cxt = getLastContext(tokens);

        // get() on the store may return null; in that case both branches below are skipped and
        // null is returned.
        Offer[] offers = cxt.getOfferStore().get();
        OfferInfo[] offerInfos = null;

        // There are three outcomes: no offers gives null, no constraint gives every offer
        // converted, and a constraint gives only the matching offers.
        if ((offers != null) && (constraint == null)) {

            /*
             * If no constraint string is passed in we
             * just transform the offers to offer infos.
             */

            offerInfos = new OfferInfo[offers.length];

            for (int i = 0; i < offers.length; i++)
                offerInfos[i] = offers[i].toOfferInfo();

            return offerInfos;

        } else if ((offers != null) && (constraint != null)) {

            // Constraints are parsed against the context's profile, so a search needs a profile
            // even when offers exist.
            ContextProfile profile = cxt.getContextProfile();

            if (profile == null) {

                /*
                 * No context profile, can't do a search.
                 */

                if (Debug.enabled)
                    Debug.trace(this, "throwing ProfileNotFoundEx for " + context);
                throw new ProfileNotFoundEx(context);
            }

            ConstraintParser cParser = new ConstraintParser(profile);

            try {

                // The constraint is parsed once, before the match loop, and a ParseException
                // reaches the caller only as a BadConstraintEx with no message.
                cParser.parse(constraint);

            } catch (ParseException e) {

                if (Debug.enabled)
                    Debug.trace(this, "caught ParseException: " + e.toString()
                        + " throwing BadConstraintEx");

                throw new BadConstraintEx();
            }

            // Matches are collected by copying into an array one slot longer each time, e.g. the
            // third match copies two entries into a new array of three. If nothing matches,
            // offerInfos stays null and null is returned rather than an empty array.
            for (int i = 0; i < offers.length; i++) {

                if (cParser.match(offers[i])) {

                    if (offerInfos != null) {

                        OfferInfo[] offersTmp = new OfferInfo[offerInfos.length + 1];

                            int j;

                        for (j = 0; j < offerInfos.length; j++)
                            offersTmp[j] = offerInfos[j];

                        offersTmp[j] = offers[i].toOfferInfo();

                        offerInfos = offersTmp;
                    
                    } else {
                            offerInfos = new OfferInfo[1];
                        offerInfos[0] = offers[i].toOfferInfo();
                    }
                }
            }
        }

        return offerInfos;
    }

    public OfferId add(String context,
                Tagged iface,
                Property[] properties)

        throws BadContextNameEx,
            ContextNotFoundEx,
            BadPropertyEx,
            DuplicatePropertyEx,
            MandatoryMissingEx,
            ProfileNotFoundEx

    {
        PropertyParser cParser;

        // ctxt holds the same string as context and is used only in the trace message below.
        final String ctxt = context;
        
        NameParser parser = new NameParser(context);
        String[] tokens = parser.getContextTokens();
        Context cxt = getLastContext(tokens);
        ContextProfile profile = cxt.getContextProfile();

        if (profile == null) {

            /*
             * No context profile, can't check the properties
             * the user tried to add against something, so we
             * throw a ProfileNotFoundEx.
             */

            if (Debug.enabled)
                Debug.trace(this, "add: throwing ProfileNotFoundEx for " + ctxt);
            throw new ProfileNotFoundEx("No context profile found for " + context);
        }

        // The properties are checked against the profile before the store is reached, so an
        // exception from parse stops the add with nothing stored.
        cParser = new PropertyParser(profile);

        cParser.parse(properties);
        // The context name is handed to the store along with the offer; remove and modify later
        // read it back through getContext to find this context again.
        return cxt.getOfferStore().add(context, iface, properties);
    }

    public void remove(OfferId offerId)

            throws BadOfferIdEx

    {

        // The offer is taken out of the static OfferStore lookup first; its context name is then
        // resolved so that the per-context store can drop it too.
        Offer offer = OfferStore.removeOffer(offerId);
        String ctxt = offer.getContext();
        
        try {

            NameParser parser = new NameParser(ctxt);
            String[] tokens = parser.getContextTokens();
            Context context = getLastContext(tokens);
            OfferStore store = context.getOfferStore();

            store.remove(offerId);

        } catch (ContextNotFoundEx e) {

            // If the context name no longer resolves, the failure is only traced. The removal from
            // the static lookup above still stands, and no exception reaches the caller.
            if (Debug.enabled) Debug.trace(this, e.toString());

        } catch (BadContextNameEx bcne) {

            if (Debug.enabled) Debug.trace(this, bcne.toString());
        }
    }

    public void modify(OfferId offerId, Property[] diffProps)

            throws BadOfferIdEx,
                DuplicatePropertyEx,
                ModifyStaticPropEx,
                BadPropertyEx

    {
        // The offer is looked up without being removed. If its context cannot be resolved, the
        // failure is traced, profile stays null, and the caller gets BadPropertyEx.
        Offer offer = OfferStore.getOffer(offerId);
        String ctxt = offer.getContext();
        NameParser parser;
        String[] tokens;
        Context context;
        ContextProfile profile = null;
    
        try {

            parser = new NameParser(ctxt);
            tokens = parser.getContextTokens();
            context = getLastContext(tokens);
            profile = context.getContextProfile();

        } catch (ContextNotFoundEx e) {
            if (Debug.enabled) Debug.trace(this, e.toString());
        } catch (BadContextNameEx bcne) {
            if (Debug.enabled) Debug.trace(this, bcne.toString());
        }

        // Without the context or its profile no property can be found to change.
        if (profile == null)
            throw new BadPropertyEx("no context profile for " + ctxt);

        Property[] propS = profile.getProperties();
        Property[] offerProps = offer.getProperties();

        // Each changed property that equals a profile property is handled as follows: a
        // non-dynamic one aborts with ModifyStaticPropEx, and a dynamic one overwrites every equal
        // entry in the array from offer.getProperties(). Changes that match no profile property
        // are ignored.
        for (int i = 0; i < diffProps.length; i++)

            for (int j = 0; j < propS.length; j++)

                if (diffProps[i].equals(propS[j])) {

                    if (!propS[j].isDynamic()) {

                        if (Debug.enabled)
                            Debug.trace(this, "throwing ModifyStaticPropEx for "
                                + diffProps[i]);
                        throw new ModifyStaticPropEx(propS[j].getName());
                    }

                    // found records whether the offer carries the property at all, and if not,
                    // BadPropertyEx is thrown. Entries for earlier elements of diffProps may
                    // already have been written by then.
                    int found = 0;

                    for (int k = 0; k < offerProps.length; k++)

                        if (offerProps[k].equals(diffProps[i])) {

                            offerProps[k] = diffProps[i];
                            found = 1;
                        }

                    if (found == 0) {

                        if (Debug.enabled)
                            Debug.trace(this, "throwing BadPropertyEx for "
                                + diffProps[i].getName());
                        throw new BadPropertyEx(diffProps[i].getName());
                    }
                }
    }

    public OfferInfo detail(OfferId offerId)

        throws BadOfferIdEx

    {
        // The OfferInfo is built directly from the offer's four fields rather than through
        // toOfferInfo.
        Offer offer = OfferStore.getOffer(offerId);
        return new OfferInfo(offer.getContext(),
                offer.getOfferId(),
                offer.getTagged(),
                offer.getProperties());
    }

    public OfferInfo[] list(String context)

        throws BadContextNameEx,
            ContextNotFoundEx

    {
        NameParser parser = new NameParser(context);
        String[] tokens = parser.getContextTokens();
        Context cxt = getLastContext(tokens);

        // Unlike get, no constraint or profile is needed here, and a null result from the store is
        // passed back as null.
        Offer[] offers = cxt.getOfferStore().get();
        OfferInfo[] offerInfos = null;

        if (offers != null) {

            /*
             * Transform the offers to offer infos.
             */

            offerInfos = new OfferInfo[offers.length];

            for (int i = 0; i < offers.length; i++)
                offerInfos[i] = offers[i].toOfferInfo();
        }

        return offerInfos;
    }

    /**
     * Return the last Context in the context token array.
     */

    private Context getLastContext(String[] tokens)
        throws ContextNotFoundEx

    {
        // The walk starts at the shared root and moves one token at a time. A null token array
        // resolves to the root itself, and the walk returns null as soon as a token has no
        // matching child, e.g. tokens [a, x] give null when a has no child x.
        Context context = rootContext;

        if (tokens != null) {
    
            for (int i = 0; i < tokens.length; i++) {

                context = context.getContext(tokens[i]);

                if (context == null)
                    return context;
            }
        }

        return context;
    }
}
