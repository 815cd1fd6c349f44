/*
 * Declares an empty interface that requires no methods from implementers.
 */
package de.daldazo.avacar.ui.service_partners;

public interface ServicePartnerMarker
{
}
