/*
 * Plain holder of twenty-seven public long counters, numbered 01 to 27, with no behavior. Each
 * counter starts at zero and is read and written directly by callers, so keeping a set of values
 * consistent is up to them.
 */
package app.core;

public class CounterSnapshot {
    public long counter01;
    public long counter02;
    public long counter03;
    public long counter04;
    public long counter05;
    public long counter06;
    public long counter07;
    public long counter08;
    public long counter09;
    public long counter10;
    public long counter11;
    public long counter12;
    public long counter13;
    public long counter14;
    public long counter15;
    public long counter16;
    public long counter17;
    public long counter18;
    public long counter19;
    public long counter20;
    public long counter21;
    public long counter22;
    public long counter23;
    public long counter24;
    public long counter25;
    public long counter26;
    public long counter27;
}
