/*
 * Extends ChildProvider with one accessor that returns the service partner as an Entity.
 */
package app.core;

public interface ServicePartnerProvider extends ChildProvider {

    Entity getServicePartner();
}
