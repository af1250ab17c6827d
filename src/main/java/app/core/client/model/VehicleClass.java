/*
 * The bookable vehicle classes; the class picker lists them in declaration order and stores the
 * picked constant, so reordering changes both the list and the icon each ordinal maps to.
 */
package app.core.client.model;

/** Vehicle classes; the confirm booking screen picks their icons by ordinal. */
public enum VehicleClass {
    ECONOMY, CLASSIC, BUSINESS, LUXURY, RICKSHAW, MOTO, TESLA, TOWNCAR, BLACKCAB, SUV, MINIVAN, VAN, BUS,
    LIMOUSINE, HELI, SPEEDBOAT, YACHT, MIDDLE_TOW_TRUCK, AMBULANCE, PARATRANSIT, DELIVERY_TRUCK, MOTOXL,
    COURIER, PEDICAB, SMALL_TOW_TRUCK, LARGE_TOW_TRUCK, ELECTRIC_VEHICLE, GIRL_DRIVER, RORMORK, TESLA_MODEL_X,
    TESLA_MODEL_3, PICKUP_TRUCK, MICRO_BUS, EXCEPTIONAL, MERCEDES_MAYBACH, MERCEDES_V_CLASS, AIRPORT_TRANSFER;

    /** The constant's name as words, e.g. "Middle tow truck". */
    public String displayName() {
        String words = name().replace('_', ' ').toLowerCase();
        // E.g. AIRPORT_TRANSFER becomes "airport transfer", then "Airport transfer"; charAt(0)
        // always has a character because constant names are never empty.
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
