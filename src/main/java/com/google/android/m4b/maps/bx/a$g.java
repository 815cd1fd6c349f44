/*
 * Holds one message made of scalar, string, nested-message and repeated fields, and converts it to
 * and from the protocol buffer wire format. Each singular field has a bit in presenceBits. The
 * dispatcher a(aa.g, Object, Object) chooses its work by method ordinal: merging from another
 * instance, parsing tag by tag from a q input, calling b() on the four lists, or creating
 * instances, builders and the shared parser. a(u) writes each set field in field-number order, and
 * b() computes the matching byte count and caches it in d_3. Parsing sets a field's bit, and only
 * fields whose bit is set are written and counted, so a value and its bit must always change
 * together.
 */
package com.google.android.m4b.maps.bx;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ag;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

/**
 * Instances come only from the private constructor, which runs in the static block and for ordinal
 * 4; the nested builder a starts from DEFAULT_INSTANCE.
 */
public final class a$g extends aa<a$g, a$g.a> implements at {
    /**
     * Created lazily by ordinal 7 under a lock on the class; it is volatile so that the
     * double-checked null test on other threads sees a fully built parser.
     */
    private static volatile aw<a$g> PARSER;
    /**
     * Built once in the static block and returned by a(), by ordinal 0, and by ordinals 2 and 6
     * after their break; it is also passed to every new builder and to the parser.
     */
    private static final a$g DEFAULT_INSTANCE;
    /**
     * Field 14 with presence bit 64; when the bit is set but the reference is null, a$e.a() is
     * written and sized in its place.
     */
    private a$e settings;
    /**
     * Field 1 with bit 1; a read value is stored only when i.a accepts it.
     */
    private int primaryType;
    /**
     * Field 2 with bit 2; like category (field 13), it is stored only when e.a returns non-null
     * for the read value.
     */
    private int secondaryType;
    private long timestamp;
    /**
     * Fields 5 and 6 (bits 16 and 32) share the a$d type and follow the same nested-message parse
     * steps.
     */
    private a$d first;
    private a$d second;
    private float ratio;
    /**
     * The constructor sets this to 100; while bit 256 is clear, the 100 is neither written by a(u)
     * nor counted by b().
     */
    private int level;
    private a$b detail;
    private long interval;
    private a$b alternate;
    private float weight;
    /**
     * Field 11 with bit 8192; it starts as the empty string, not null.
     */
    private String tag;
    private int mode;
    private int kind;
    private int category;
    private int count;
    private a$f detected;
    private String label;
    /**
     * Field 21; each element must pass k.a when parsed, and it has no presence bit, so it is
     * written whenever the list is non-empty.
     */
    private ag flags;
    /**
     * Fields 22, 23 and 24; parsing appends entries in the order they arrive, and a(u) writes them
     * back in that same order.
     */
    private aj<a$j> events;
    private aj<a$k> connections;
    private aj<a$i> records;
    private String name;
    /**
     * Bit mask of the singular fields that are set: 1 primaryType, 2 secondaryType, 4 timestamp, 8
     * name, 16 first, 32 second, 64 settings, 128 ratio, 256 level, 512 detail, 1024 interval,
     * 2048 alternate, 4096 weight, 8192 tag, 16384 mode, 32768 kind, 65536 category, 131072 count,
     * 262144 detected, 524288 label. Bit order does not follow field numbers; for example settings
     * is field 14 but holds bit 64.
     */
    private int presenceBits;

    static {
        new com.google.android.m4b.maps.bx.d();
        // The default instance keeps the constructor defaults and has no presence bits set; w() is
        // called on it before any code can reach it.
        DEFAULT_INSTANCE = new a$g();
        DEFAULT_INSTANCE.w();
    }

    /**
     * Strings start empty and the four lists start from z() and B(), so a(u) and b() can call
     * size() on every list without null tests.
     */
    private a$g() {
        tag = "";
        level = 100;
        name = "";
        label = "";
        flags = z();
        events = B();
        connections = B();
        records = B();
    }

    /**
     * Returns the shared default instance; a$h passes it to input.a each time it reads an entry of
     * its list.
     */
    public static a$g a() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Chooses work by the ordinal of method: 0 returns the default instance, 1 merges from
     * otherArgument, 2 parses from a q input and needs a non-null w, 3 calls b() on every list, 4
     * creates an empty instance, 5 creates a builder, 6 does nothing, and 7 returns the lazily
     * created parser. Any other ordinal throws UnsupportedOperationException, and ordinals 2 and 6
     * end with break and so return DEFAULT_INSTANCE.
     */
    @Override
    protected final Object a(aa.g method, Object argument, Object otherArgument) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                // Merges the set fields of another instance into this one.
                aa.h visitor = (aa.h) argument;
                a$g other = (a$g) otherArgument;
                // Each scalar is handed to visitor.a with both presence flags and both values, and
                // whatever visitor.a returns is stored; this code supplies the bits but does not
                // choose the winner.
                this.primaryType = visitor.a((this.presenceBits & 1) == 1, this.primaryType, (other.presenceBits & 1) == 1, other.primaryType);
                this.secondaryType = visitor.a((this.presenceBits & 2) == 2, this.secondaryType, (other.presenceBits & 2) == 2, other.secondaryType);
                this.timestamp = visitor.a((this.presenceBits & 4) == 4, this.timestamp, (other.presenceBits & 4) == 4, other.timestamp);
                this.name = visitor.a((this.presenceBits & 8) == 8, this.name, (other.presenceBits & 8) == 8, other.name);
                // Nested messages and lists go to visitor.a as two references only, without
                // presence flags.
                this.first = visitor.a(this.first, other.first);
                this.second = visitor.a(this.second, other.second);
                this.settings = visitor.a(this.settings, other.settings);
                this.ratio = visitor.a((this.presenceBits & 128) == 128, this.ratio, (other.presenceBits & 128) == 128, other.ratio);
                this.level = visitor.a((this.presenceBits & 256) == 256, this.level, (other.presenceBits & 256) == 256, other.level);
                this.detail = visitor.a(this.detail, other.detail);
                this.interval = visitor.a((this.presenceBits & 1024) == 1024, this.interval, (other.presenceBits & 1024) == 1024, other.interval);
                this.alternate = visitor.a(this.alternate, other.alternate);
                this.weight = visitor.a((this.presenceBits & 4096) == 4096, this.weight, (other.presenceBits & 4096) == 4096, other.weight);
                this.tag = visitor.a((this.presenceBits & 8192) == 8192, this.tag, (other.presenceBits & 8192) == 8192, other.tag);
                this.mode = visitor.a((this.presenceBits & 16384) == 16384, this.mode, (other.presenceBits & 16384) == 16384, other.mode);
                this.kind = visitor.a((this.presenceBits & 32768) == 32768, this.kind, (other.presenceBits & 32768) == 32768, other.kind);
                this.category = visitor.a((this.presenceBits & 65536) == 65536, this.category, (other.presenceBits & 65536) == 65536, other.category);
                this.count = visitor.a((this.presenceBits & 131072) == 131072, this.count, (other.presenceBits & 131072) == 131072, other.count);
                this.detected = visitor.a(this.detected, other.detected);
                this.label = visitor.a((this.presenceBits & 524288) == 524288, this.label, (other.presenceBits & 524288) == 524288, other.label);
                this.flags = visitor.a(this.flags, other.flags);
                this.events = visitor.a(this.events, other.events);
                this.connections = visitor.a(this.connections, other.connections);
                this.records = visitor.a(this.records, other.records);
                // The bits are OR-ed only when the visitor is the aa.f.a instance; for example 5
                // (bits 1 and 4) merged with 8 gives 13. With any other visitor, presenceBits is
                // left as it was.
                if (visitor == aa.f.a) {
                    this.presenceBits = (this.presenceBits | other.presenceBits);
                }
                return this;
            }
            case 2: {
                // Reads the fields from the input stream until its end.
                q input = (q) argument;
                w extensionRegistry = (w) otherArgument;
                // A null registry throws NullPointerException before anything is read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                // done becomes 1 only on tag 0 or when the default branch's a(fieldTag, input)
                // returns false; every recognised tag continues the loop.
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            if (false) {
                                throw (ak) null;
                            }
                            // Each tag is the field number times 8 plus the wire type. So 8 is
                            // field 1 as a varint, 34 is field 4 length-delimited, 61 is field 7
                            // with wire type 5, and 128 is field 16 as a varint.
                            int fieldTag = input.a();
                            switch (fieldTag) {
                                // Tag 0 leaves the switch and reaches done = 1, which ends the
                                // parse.
                                case 0:
                                    break;
                                // When i.a(value) returns null, the raw value goes to super.a with
                                // field number 1; bit 1 stays clear and primaryType keeps its
                                // previous value.
                                case 8: {
                                    int value = input.m();
                                    if (i.a(value) == null) {
                                        super.a(1, value);
                                        continue;
                                    }
                                    presenceBits |= 1;
                                    primaryType = value;
                                    continue;
                                }
                                // Field 2 follows the same rule, with e.a as the check and 2
                                // passed to super.a.
                                case 16: {
                                    int value = input.m();
                                    if (com.google.android.m4b.maps.bx.e.a(value) == null) {
                                        super.a(2, value);
                                        continue;
                                    }
                                    presenceBits |= 2;
                                    secondaryType = value;
                                    continue;
                                }
                                case 24:
                                    presenceBits |= 4;
                                    timestamp = input.e();
                                    continue;
                                // Field 4 (34 = 4*8 + 2); a second occurrence overwrites the
                                // earlier string.
                                case 34: {
                                    String value = input.j();
                                    presenceBits |= 8;
                                    name = value;
                                    continue;
                                }
                                // Field 5 (42 = 5*8 + 2). If bit 16 is already set, a builder is
                                // made from the current value through NEW_BUILDER and given that
                                // value; the newly read a$d is then passed to the same builder,
                                // and e() yields the stored result. So on a repeated occurrence,
                                // the stored value is what the builder produces from both copies.
                                // Without the bit, the read value is stored directly.
                                case 42: {
                                    a$d.a firstBuilder;
                                    if ((presenceBits & 16) == 16) {
                                        a$d current = this.first;
                                        aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(current);
                                        firstBuilder = (a$d.a) builder;
                                    } else {
                                        firstBuilder = null;
                                    }
                                    this.first = input.a(a$d.a(), extensionRegistry);
                                    if (firstBuilder != null) {
                                        firstBuilder.a(this.first);
                                        this.first = (a$d) firstBuilder.e();
                                    }
                                    // The bit is set after the read because the test above must
                                    // reflect only earlier occurrences; setting it first would
                                    // always route the first occurrence through the builder, whose
                                    // current value would be null.
                                    presenceBits |= 16;
                                    continue;
                                }
                                // Field 6 (50 = 6*8 + 2) uses the same steps as field 5, with bit
                                // 32.
                                case 50: {
                                    a$d.a secondBuilder;
                                    if ((presenceBits & 32) == 32) {
                                        a$d current = this.second;
                                        aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(current);
                                        secondBuilder = (a$d.a) builder;
                                    } else {
                                        secondBuilder = null;
                                    }
                                    this.second = input.a(a$d.a(), extensionRegistry);
                                    if (secondBuilder != null) {
                                        secondBuilder.a(this.second);
                                        this.second = (a$d) secondBuilder.e();
                                    }
                                    presenceBits |= 32;
                                    continue;
                                }
                                // Field 7 with wire type 5 (61 = 7*8 + 5) is read by input.c(), as
                                // is field 18.
                                case 61:
                                    presenceBits |= 128;
                                    this.ratio = input.c();
                                    continue;
                                // Field 8 replaces the constructor default of 100 and sets bit
                                // 256.
                                case 64:
                                    presenceBits |= 256;
                                    level = input.f();
                                    continue;
                                // Field 9 (72 = 9*8) is checked with g.a, but its bit is 16384,
                                // which sits out of sequence with its neighbours.
                                case 72: {
                                    int value = input.m();
                                    if (com.google.android.m4b.maps.bx.g.a(value) == null) {
                                        super.a(9, value);
                                        continue;
                                    }
                                    presenceBits |= 16384;
                                    mode = value;
                                    continue;
                                }
                                // Field 10 (82 = 10*8 + 2) applies the field-5 nested steps to a$b
                                // under bit 512.
                                case 82: {
                                    a$b.a detailBuilder;
                                    if ((presenceBits & 512) == 512) {
                                        a$b current = this.detail;
                                        aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(current);
                                        detailBuilder = (a$b.a) builder;
                                    } else {
                                        detailBuilder = null;
                                    }
                                    this.detail = input.a(a$b.a(), extensionRegistry);
                                    if (detailBuilder != null) {
                                        detailBuilder.a(this.detail);
                                        this.detail = (a$b) detailBuilder.e();
                                    }
                                    presenceBits |= 512;
                                    continue;
                                }
                                // Field 11 (90 = 11*8 + 2); a second occurrence replaces the
                                // first.
                                case 90: {
                                    String value = input.j();
                                    presenceBits |= 8192;
                                    this.tag = value;
                                    continue;
                                }
                                // Field 12 reuses the i.a check of field 1; rejected values go to
                                // super.a with 12 and leave bit 32768 clear.
                                case 96: {
                                    int value = input.m();
                                    if (i.a(value) == null) {
                                        super.a(12, value);
                                        continue;
                                    }
                                    presenceBits |= 32768;
                                    kind = value;
                                    continue;
                                }
                                // Field 13 reuses the e.a check of field 2, with bit 65536.
                                case 104: {
                                    int value = input.m();
                                    if (com.google.android.m4b.maps.bx.e.a(value) == null) {
                                        super.a(13, value);
                                        continue;
                                    }
                                    presenceBits |= 65536;
                                    category = value;
                                    continue;
                                }
                                // Field 14 (114 = 14*8 + 2) fills settings under bit 64, the bit
                                // between second's 32 and ratio's 128.
                                case 114: {
                                    a$e.a settingsBuilder;
                                    if ((presenceBits & 64) == 64) {
                                        a$e current = this.settings;
                                        aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(current);
                                        settingsBuilder = (a$e.a) builder;
                                    } else {
                                        settingsBuilder = null;
                                    }
                                    this.settings = input.a(a$e.a(), extensionRegistry);
                                    if (settingsBuilder != null) {
                                        settingsBuilder.a(this.settings);
                                        this.settings = (a$e) settingsBuilder.e();
                                    }
                                    presenceBits |= 64;
                                    continue;
                                }
                                // Field 15 (120 = 15*8) is read with input.f(), as level is, and
                                // sets bit 131072.
                                case 120:
                                    presenceBits |= 131072;
                                    count = input.f();
                                    continue;
                                // Field 16 is read with input.d(), while field 3 uses input.e();
                                // each branch must keep the read call that matches its field.
                                case 128:
                                    presenceBits |= 1024;
                                    interval = input.d();
                                    continue;
                                // Field 17 (138 = 17*8 + 2) applies the nested steps to alternate
                                // under bit 2048.
                                case 138: {
                                    a$b.a alternateBuilder;
                                    if ((presenceBits & 2048) == 2048) {
                                        a$b current = alternate;
                                        aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(current);
                                        alternateBuilder = (a$b.a) builder;
                                    } else {
                                        alternateBuilder = null;
                                    }
                                    alternate = input.a(a$b.a(), extensionRegistry);
                                    if (alternateBuilder != null) {
                                        alternateBuilder.a(alternate);
                                        alternate = (a$b) alternateBuilder.e();
                                    }
                                    presenceBits |= 2048;
                                    continue;
                                }
                                // Field 18 (149 = 18*8 + 5) is read like ratio and sets bit 4096.
                                case 149:
                                    presenceBits |= 4096;
                                    weight = input.c();
                                    continue;
                                // Field 19 (154 = 19*8 + 2) uses builder type a$f.b rather than a
                                // nested class named a, with bit 262144.
                                case 154: {
                                    a$f.b detectedBuilder;
                                    if ((presenceBits & 262144) == 262144) {
                                        a$f current = this.detected;
                                        aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(current);
                                        detectedBuilder = (a$f.b) builder;
                                    } else {
                                        detectedBuilder = null;
                                    }
                                    this.detected = input.a(a$f.a(), extensionRegistry);
                                    if (detectedBuilder != null) {
                                        detectedBuilder.a(this.detected);
                                        this.detected = (a$f) detectedBuilder.e();
                                    }
                                    presenceBits |= 262144;
                                    continue;
                                }
                                // Field 20 (162 = 20*8 + 2) sets bit 524288.
                                case 162: {
                                    String value = input.j();
                                    presenceBits |= 524288;
                                    label = value;
                                    continue;
                                }
                                // Field 21 in per-element form (168 = 21*8). When flags.a() is
                                // false, the list is first replaced by flags.a(n), where n is 10
                                // for an empty list or otherwise twice its size; for example, 6
                                // elements give 12. Values rejected by k.a go to super.a with 21
                                // and are not added.
                                case 168: {
                                    if (!this.flags.a()) {
                                        ag current = this.flags;
                                        int size = current.size();
                                        this.flags = current.a(size == 0 ? 10 : size * 2);
                                    }
                                    int value = input.m();
                                    if (k.a(value) == null) {
                                        super.a(21, value);
                                        continue;
                                    }
                                    this.flags.c(value);
                                    continue;
                                }
                                // Tag 170 is field 21 with wire type 2 (21*8 + 2), so tags 168 and
                                // 170 both fill flags.
                                case 170: {
                                    // Packed encoding of the same repeated field.
                                    if (!this.flags.a()) {
                                        ag current = this.flags;
                                        int size = current.size();
                                        this.flags = current.a(size == 0 ? 10 : size * 2);
                                    }
                                    // The value returned by input.b is kept in oldLimit and handed
                                    // to input.c once input.r() is no longer positive. That call
                                    // must come after the loop and before the next tag is read;
                                    // otherwise input would stay in the state input.b left it in.
                                    int oldLimit = input.b(input.p());
                                    while (input.r() > 0) {
                                        int value = input.m();
                                        // A rejected element goes to super.a, and the inner loop
                                        // moves on to the next element without adding it.
                                        if (k.a(value) == null) {
                                            super.a(21, value);
                                            continue;
                                        }
                                        this.flags.c(value);
                                    }
                                    input.c(oldLimit);
                                    continue;
                                }
                                // Fields 22, 23 and 24 (178, 186 and 194, each field*8 + 2) read
                                // one message per tag and append it, after the same capacity step
                                // used for flags.
                                case 178: {
                                    if (!events.a()) {
                                        aj<a$j> current = events;
                                        int size = current.size();
                                        events = current.d(size == 0 ? 10 : size * 2);
                                    }
                                    events.add(input.a(a$j.a(), extensionRegistry));
                                    continue;
                                }
                                case 186: {
                                    if (!connections.a()) {
                                        aj<a$k> current = connections;
                                        int size = current.size();
                                        connections = current.d(size == 0 ? 10 : size * 2);
                                    }
                                    connections.add(input.a(a$k.a(), extensionRegistry));
                                    continue;
                                }
                                case 194: {
                                    if (!records.a()) {
                                        aj<a$i> current = records;
                                        int size = current.size();
                                        records = current.d(size == 0 ? 10 : size * 2);
                                    }
                                    records.add(input.a(a$i.a(), extensionRegistry));
                                    continue;
                                }
                                // Any other tag goes to a(fieldTag, input); true continues the
                                // loop, and false ends it just as tag 0 does.
                                default:
                                    if (!a(fieldTag, input)) {
                                        break;
                                    }
                                    continue;
                            }
                            done = 1;
                        } catch (ak e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new ak(e.getMessage()).a(this));
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Parsing ends by returning DEFAULT_INSTANCE from the final return, not this; the
                // parsed values live only in this instance's fields.
                break;
            }
            // Calls b() on each of the four lists and leaves every scalar and nested field
            // untouched.
            case 3:
                this.flags.b();
                this.events.b();
                this.connections.b();
                this.records.b();
                return null;
            case 4:
                return new a$g();
            // The byte argument only selects the builder's package-visible constructor.
            case 5:
                return new a$g.a((byte) 0);
            // Does nothing and falls through to return DEFAULT_INSTANCE.
            case 6:
                break;
            // Double-checked creation: the lock is taken only while PARSER is null, and the second
            // test inside the lock stops two threads from each creating one.
            case 7:
                if (PARSER == null) {
                    synchronized (a$g.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes set fields in ascending field number, not in presence-bit order; for example, mode
     * (field 9, bit 16384) follows level (field 8). A set nested field whose reference is null is
     * written as its type's default instance. The repeated fields come last, one tag per element,
     * and c_2 writes to the same output after them.
     */
    @Override
    public final void a(u output) throws IOException {
        // index is reused for the four repeated fields and reset to 0 before each one.
        int index = 0;
        if ((this.presenceBits & 1) == 1) {
            output.b(1, this.primaryType);
        }
        if ((this.presenceBits & 2) == 2) {
            output.b(2, this.secondaryType);
        }
        if ((this.presenceBits & 4) == 4) {
            output.a(3, this.timestamp);
        }

        if ((this.presenceBits & 8) == 8) {
            output.a(4, this.name);
        }

        if ((this.presenceBits & 16) == 16) {
            output.a(5, this.first == null ? a$d.a() : this.first);
        }

        if ((this.presenceBits & 32) == 32) {
            output.a(6, this.second == null ? a$d.a() : this.second);
        }

        if ((this.presenceBits & 128) == 128) {
            output.a(7, this.ratio);
        }

        if ((this.presenceBits & 256) == 256) {
            output.b(8, this.level);
        }

        if ((this.presenceBits & 16384) == 16384) {
            output.b(9, this.mode);
        }

        if ((this.presenceBits & 512) == 512) {
            output.a(10, this.detail == null ? a$b.a() : this.detail);
        }

        if ((this.presenceBits & 8192) == 8192) {
            output.a(11, this.tag);
        }

        if ((this.presenceBits & 32768) == 32768) {
            output.b(12, this.kind);
        }

        if ((this.presenceBits & 65536) == 65536) {
            output.b(13, this.category);
        }

        if ((this.presenceBits & 64) == 64) {
            output.a(14, this.settings == null ? a$e.a() : this.settings);
        }

        if ((this.presenceBits & 131072) == 131072) {
            output.b(15, this.count);
        }

        if ((this.presenceBits & 1024) == 1024) {
            output.a(16, this.interval);
        }

        if ((this.presenceBits & 2048) == 2048) {
            output.a(17, this.alternate == null ? a$b.a() : this.alternate);
        }

        if ((this.presenceBits & 4096) == 4096) {
            output.a(18, this.weight);
        }

        if ((this.presenceBits & 262144) == 262144) {
            output.a(19, this.detected == null ? a$f.a() : this.detected);
        }

        if ((this.presenceBits & 524288) == 524288) {
            output.a(20, this.label);
        }

        // Every flags element gets its own field-21 tag through output.b, so elements read through
        // tag 170 are still written one per tag.
        while(index < this.flags.size()) {
            output.b(21, this.flags.b(index));
            ++index;
        }

        index = 0;
        while(index < this.events.size()) {
            output.a(22, this.events.get(index));
            ++index;
        }

        index = 0;
        while(index < this.connections.size()) {
            output.a(23, this.connections.get(index));
            ++index;
        }

        index = 0;
        while(index < this.records.size()) {
            output.a(24, this.records.get(index));
            ++index;
        }

        // c_2 writes after all the fields, and b() adds c_2.e() at the end in the same way.
        this.c_2.a(output);
    }

    /**
     * Returns the cached d_3 unless it is -1. Otherwise it adds up every field that a(u) writes,
     * under the same presence bits and in the same order, stores the sum in d_3 and returns it.
     */
    @Override
    public final int b() {
        // i is reused for each repeated field and reset to 0 before each list.
        int i = 0;
        int cached = this.d_3;
        if (cached != -1) {
            return cached;
        }

        int size = 0;
        if ((this.presenceBits & 1) == 1) {
            size = u.k(1, this.primaryType) + 0;
        }

        if ((this.presenceBits & 2) == 2) {
            size += u.k(2, this.secondaryType);
        }

        if ((this.presenceBits & 4) == 4) {
            size += u.c(3, this.timestamp);
        }

        if ((this.presenceBits & 8) == 8) {
            size += u.b(4, this.name);
        }

        // A null nested reference is sized as its type's default instance, matching what a(u)
        // writes for it.
        if ((this.presenceBits & 16) == 16) {
            size += u.b(5, this.first == null ? a$d.a() : this.first);
        }

        if ((this.presenceBits & 32) == 32) {
            size += u.b(6, this.second == null ? a$d.a() : this.second);
        }

        if ((this.presenceBits & 128) == 128) {
            size += u.b(7, this.ratio);
        }

        if ((this.presenceBits & 256) == 256) {
            size += u.f(8, this.level);
        }

        if ((this.presenceBits & 16384) == 16384) {
            size += u.k(9, this.mode);
        }

        if ((this.presenceBits & 512) == 512) {
            size += u.b(10, this.detail == null ? a$b.a() : this.detail);
        }

        if ((this.presenceBits & 8192) == 8192) {
            size += u.b(11, this.tag);
        }

        if ((this.presenceBits & 32768) == 32768) {
            size += u.k(12, this.kind);
        }

        if ((this.presenceBits & 65536) == 65536) {
            size += u.k(13, this.category);
        }

        if ((this.presenceBits & 64) == 64) {
            size += u.b(14, this.settings == null ? a$e.a() : this.settings);
        }

        if ((this.presenceBits & 131072) == 131072) {
            size += u.f(15, this.count);
        }

        if ((this.presenceBits & 1024) == 1024) {
            size += u.d(16, this.interval);
        }

        if ((this.presenceBits & 2048) == 2048) {
            size += u.b(17, this.alternate == null ? a$b.a() : this.alternate);
        }

        if ((this.presenceBits & 4096) == 4096) {
            size += u.b(18, this.weight);
        }

        if ((this.presenceBits & 262144) == 262144) {
            size += u.b(19, this.detected == null ? a$f.a() : this.detected);
        }

        if ((this.presenceBits & 524288) == 524288) {
            size += u.b(20, this.label);
        }

        // Each element of field 21 is sized with u.f(value) and no field number, and the tag bytes
        // are added afterwards. For example, three elements for which u.f reports 1 byte each give
        // 3 + 3*2 = 9.
        int flagsSize = 0;
        while(i < this.flags.size()) {
            flagsSize += u.f(this.flags.b(i));
            ++i;
        }

        // Each element of field 21 also carries a two-byte tag.
        size += flagsSize + (this.flags.size() * 2);
        i = 0;
        // Lists 22 to 24 are sized one element at a time with their field numbers, as a(u) writes
        // them.
        while(i < this.events.size()) {
            size += u.b(22, this.events.get(i));
            ++i;
        }

        i = 0;
        while(i < this.connections.size()) {
            size += u.b(23, this.connections.get(i));
            ++i;
        }

        i = 0;
        while(i < this.records.size()) {
            size += u.b(24, this.records.get(i));
            ++i;
        }

        // Storing the total in d_3 makes later calls return early; the value reflects the fields
        // as they stood at this call.
        int total = size + this.c_2.e();
        this.d_3 = total;
        return total;
    }

    /**
     * Builder for a$g; both constructors start from DEFAULT_INSTANCE, and ordinal 5 calls the
     * package-visible one that takes an unused byte.
     */
    public static final class a extends aa.a<a$g, a$g.a> implements at {
        private a() {
            super(a$g.DEFAULT_INSTANCE);
        }

        a(byte ignored) {
            this();
        }
    }
}
