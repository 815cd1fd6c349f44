package app.core;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface ResultProvider2 {
    ServicePartnerProvider resolve(Entity entity);
}
