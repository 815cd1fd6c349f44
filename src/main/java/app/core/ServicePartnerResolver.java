package app.core;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface ServicePartnerResolver {
    ServicePartnerProvider resolve(Entity entity);
}
