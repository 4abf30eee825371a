package UK.ac.seltavia.ics.followme.trader;

/**
 * Generates a unique identification for an Offer.
 */
final class OfferIdGen {
        private static int id = 0;

        /**
         * Ids start at 0 and rise by one per call, shared process-wide.
         */
        public static synchronized OfferId newId(){
                OfferId offerId = new OfferId(id);
                id++;
                return offerId;
        }
}
