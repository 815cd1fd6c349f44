/*
 * Holds a list of Event records and an optional Header, and converts them to and from a tagged
 * binary encoding. Callers build instances through Builder, whose methods call d() and then change
 * the EventBatch kept in a_3. Parsing, merging, builder creation and parser lookup all go through
 * one dispatch method, a(aa.g, ...), which picks its action by the ordinal of the requested
 * operation. Each optional field's presence is a bit in bitField0. Only fields whose bit is set
 * are written by a(u) and counted by b(), which caches its result in d_3.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.common.Header;

import java.io.IOException;

public final class EventBatch extends aa<EventBatch, EventBatch.Builder> implements at {
    /**
     * Stays null until case 7 of the dispatch method creates it. It is volatile so that a parser
     * built by one thread is seen fully built by other threads.
     */
    private static volatile aw<EventBatch> PARSER;
    /**
     * Shared empty instance: case 0 returns it, every Builder starts from it, and it is the
     * prototype handed to the parser.
     */
    private static final EventBatch DEFAULT_INSTANCE = new EventBatch();
    /**
     * Bit 1 marks header_ as present. events_ has no bit, because an empty list already means
     * there are no events.
     */
    private int bitField0;
    private Header header_;
    /**
     * Starts as the list returned by B(). clearEvents resets it the same way.
     */
    private aj<Event> events_ = B();

    private EventBatch() {
    }

    /**
     * Appends one event, keeping insertion order. A null event throws NullPointerException before
     * the list is touched, so a failed call leaves the batch unchanged.
     */
    private void addEvent(Event event) {
        if (event == null) {
            throw new NullPointerException();
        }
        // The new capacity is 10 for an empty list and twice the size otherwise; for example, a
        // list of 6 events gets capacity 12.
        if (!this.events_.a()) {
            aj<Event> events = this.events_;
            int size = events.size();
            // Replace the immutable list with a mutable copy of doubled capacity.
            this.events_ = events.d(size == 0 ? 10 : size * 2);
        }
        this.events_.add(event);
    }

    /**
     * Replaces the whole list instead of emptying it in place, just as the field initializer sets
     * it up. The header is not affected.
     */
    private void clearEvents() {
        this.events_ = B();
    }

    public final int getEventsCount() {
        return this.events_.size();
    }

    /**
     * Valid indexes run from 0 to getEventsCount() - 1, in the order the events were added or
     * parsed.
     */
    public final Event getEvents(int index) {
        return this.events_.get(index);
    }

    /**
     * Each mutator calls d() before it changes the EventBatch in a_3, and returns this so calls
     * can be chained.
     */
    public static final class Builder extends aa.a<EventBatch, Builder> implements at {
        /**
         * The byte argument is unused. This package-visible constructor is the one that case 5 of
         * the dispatch method calls.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(EventBatch.DEFAULT_INSTANCE);
        }

        /**
         * A null event is rejected by addEvent with NullPointerException, and only after d() has
         * already run.
         */
        public final Builder addEvents(Event event) {
            d();
            ((EventBatch) this.a_3).addEvent(event);
            return this;
        }

        public final Builder clearEvents() {
            d();
            ((EventBatch) this.a_3).clearEvents();
            return this;
        }
    }

    /**
     * Gets the builder from the dispatch method rather than from a constructor, then passes
     * DEFAULT_INSTANCE to the builder's a method before returning it.
     */
    public static Builder newBuilder() {
        aa.a builder = (aa.a) DEFAULT_INSTANCE.a(aa.g.NEW_BUILDER, null, null);
        builder.a(DEFAULT_INSTANCE);
        return (Builder) builder;
    }

    /**
     * Goes through the dispatch method rather than reading PARSER directly, because PARSER is
     * still null until it is first created there.
     */
    public static aw<EventBatch> parser() {
        return (aw) DEFAULT_INSTANCE.a(aa.g.GET_PARSER, null, null);
    }

    /**
     * A single event: an EventType number, two flags and a priority. Each field has its own
     * presence bit in bitField0: 1 for type, 2 for important, 4 for dismissed and 8 for priority.
     */
    public static final class Event extends aa<Event, Event.Builder> implements at {
        private static volatile aw<Event> PARSER;
        private static final Event DEFAULT_INSTANCE = new Event();
        private int bitField0;
        private boolean dismissed_;
        private boolean important_;
        /**
         * Starts at 1 rather than 0. This default is never written out, because bit 8 stays clear
         * until a value is parsed or merged in.
         */
        private int priority_ = 1;
        /**
         * Holds the wire number of an EventType, not the enum itself. Parsing stores only numbers
         * that forNumber recognizes.
         */
        private int type_;

        public static final class Builder extends aa.a<Event, Builder> implements at {
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(Event.DEFAULT_INSTANCE);
            }

            public final Builder setType(EventType eventType) {
                d();
                ((Event) this.a_3).setType(eventType);
                return this;
            }
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
            // order.
            DEFAULT_INSTANCE.w();
        }

        private Event() {
        }

        /**
         * Sets bit 1 together with the number, so the type is serialized even when it is
         * UNKNOWN_EVENT_TYPE, whose number is 0.
         */
        private void setType(EventType eventType) {
            if (eventType == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 1;
            this.type_ = eventType.getNumber();
        }

        public static Builder newBuilder() {
            aa.a builder = (aa.a) DEFAULT_INSTANCE.a(aa.g.NEW_BUILDER, null, null);
            builder.a(DEFAULT_INSTANCE);
            return (Builder) builder;
        }

        /**
         * The batch parser uses this instance as the prototype for each event it reads.
         */
        public static Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Generated-message operations, selected by the ordinal of the requested method.
        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            // The switch is on ordinal(), so the case numbers must follow the declaration order of
            // the aa.g constants. Reordering that enum would send requests to the wrong case.
            switch (method.ordinal()) {
                case 0:
                    return DEFAULT_INSTANCE;
                // Merges another Event into this one field by field. For each of the four fields,
                // the visitor receives both presence flags and both values.
                case 1: {
                    aa.h visitor = (aa.h) arg0;
                    Event event = (Event) arg1;
                    this.type_ = visitor.a((this.bitField0 & 1) == 1, this.type_, (event.bitField0 & 1) == 1, event.type_);
                    this.important_ = visitor.a((this.bitField0 & 2) == 2, this.important_, (event.bitField0 & 2) == 2, event.important_);
                    this.dismissed_ = visitor.a((this.bitField0 & 4) == 4, this.dismissed_, (event.bitField0 & 4) == 4, event.dismissed_);
                    this.priority_ = visitor.a((this.bitField0 & 8) == 8, this.priority_, (event.bitField0 & 8) == 8, event.priority_);
                    // Presence bits from the other event are added only for the aa.f.a visitor.
                    // With any other visitor, bitField0 stays as it was.
                    if (visitor == aa.f.a) {
                        this.bitField0 |= event.bitField0;
                    }
                    return this;
                }
                // Reads fields into this instance until the input ends or a tag is not accepted. A
                // null extension registry is refused before anything is read.
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            if (tag != 0) {
                                // Tags are the field number times 8 plus the wire type, so 8, 16,
                                // 24 and 32 are fields 1 to 4 in varint form. These match the
                                // field numbers the serializer writes.
                                if (tag == 8) {
                                    int value = input.m();
                                    if (EventType.forNumber(value) == null) {
                                        // Unknown enum values are kept as unknown fields.
                                        super.a(1, value);
                                        continue;
                                    }
                                    this.bitField0 |= 1;
                                    this.type_ = value;
                                    continue;
                                }
                                // When a field occurs more than once, the last occurrence wins,
                                // because each one simply assigns the value and sets the bit
                                // again.
                                if (tag == 16) {
                                    this.bitField0 |= 2;
                                    this.important_ = input.i();
                                    continue;
                                }
                                if (tag == 24) {
                                    this.bitField0 |= 4;
                                    this.dismissed_ = input.i();
                                    continue;
                                }
                                if (tag == 32) {
                                    this.bitField0 |= 8;
                                    this.priority_ = input.f();
                                    continue;
                                }
                                // Any other tag goes to a(tag, input). When that returns false, or
                                // when the tag is 0, the loop ends.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (ak e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new ak(e.getMessage()).a(this));
                        }
                    }
                    // Breaks to the final return of DEFAULT_INSTANCE. The parsed values are in
                    // this instance, not in the returned object.
                    break;
                }
                // Event has no list to handle here, unlike EventBatch, which calls b() on its
                // events list in this case.
                case 3:
                    return null;
                case 4:
                    return new Event();
                case 5:
                    return new Builder((byte) 0);
                // The break falls to the final return, so this case also yields DEFAULT_INSTANCE.
                case 6:
                    break;
                // Double-checked locking: the unlocked read skips the lock once PARSER exists, and
                // the second check inside the lock stops two threads from both creating one.
                case 7:
                    if (PARSER == null) {
                        synchronized (Event.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any ordinal with no case above is rejected.
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            // Writes fields in number order, 1 to 4, and only those whose presence bit is set,
            // then hands output to c_2.
            if ((this.bitField0 & 1) == 1) {
                output.b(1, this.type_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.a(2, this.important_);
            }
            if ((this.bitField0 & 4) == 4) {
                output.a(3, this.dismissed_);
            }
            if ((this.bitField0 & 8) == 8) {
                output.b(4, this.priority_);
            }
            this.c_2.a(output);
        }

        @Override
        public final int b() {
            // A value of -1 in d_3 means the size has not been computed yet. Once it is set, later
            // calls return the cached value without reading the fields.
            int memoized = this.d_3;
            if (memoized != -1) {
                return memoized;
            }
            // Each term here matches one write in a(u), so a field added to one method must be
            // added to the other, or the cached size will disagree with the bytes written.
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + com.google.android.m4b.maps.bv.u.k(1, this.type_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += com.google.android.m4b.maps.bv.u.b(2, this.important_);
            }
            if ((this.bitField0 & 4) == 4) {
                size += com.google.android.m4b.maps.bv.u.b(3, this.dismissed_);
            }
            if ((this.bitField0 & 8) == 8) {
                size += com.google.android.m4b.maps.bv.u.f(4, this.priority_);
            }
            int total = size + this.c_2.e();
            this.d_3 = total;
            return total;
        }

        /**
         * Wire numbers run from 0 to 3. forNumber maps any other int, such as 4 or -1, to null,
         * which is how parsing and EventTypeVerifierImpl detect unknown values.
         */
        public enum EventType implements dG4XlsXYvK {
            UNKNOWN_EVENT_TYPE(0),
            MAP_CREATE(1),
            NAVIGATION_INIT(2),
            NAVIGATION_SET_WAYPOINTS(3);

            private static final af<EventType> verifier = new EventTypeVerifierImpl();
            private final int value;

            public static EventType forNumber(int i) {
                switch (i) {
                    case 0:
                        return UNKNOWN_EVENT_TYPE;
                    case 1:
                        return MAP_CREATE;
                    case 2:
                        return NAVIGATION_INIT;
                    case 3:
                        return NAVIGATION_SET_WAYPOINTS;
                    default:
                        return null;
                }
            }

            /**
             * This is the number that setType stores in type_ and that the serializer writes.
             */
            public final int getNumber() {
                return this.value;
            }

            EventType(int i) {
                this.value = i;
            }
        }
    }

    static {
        // As in Event, DEFAULT_INSTANCE is declared higher up and so is already built when w() is
        // called here.
        DEFAULT_INSTANCE.w();
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        // Uses the same ordinal layout as Event's dispatch method.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                aa.h visitor = (aa.h) arg0;
                EventBatch eventBatch = (EventBatch) arg1;
                // Unlike Event's scalar fields, both fields pass only the two values to the
                // visitor, with no presence flags.
                this.events_ = visitor.a(this.events_, eventBatch.events_);
                this.header_ = visitor.a(this.header_, eventBatch.header_);
                // Only the aa.f.a visitor adds the other batch's presence bits, which here means
                // only the header bit.
                if (visitor == aa.f.a) {
                    this.bitField0 |= eventBatch.bitField0;
                }
                return this;
            }
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (the
                            // field number times 8, plus 2). These are the two nested-message
                            // fields the serializer writes.
                            if (tag == 10) {
                                if (!this.events_.a()) {
                                    aj<Event> events = this.events_;
                                    int size = events.size();
                                    this.events_ = events.d(size == 0 ? 10 : size * 2);
                                }
                                // Each event record is parsed on its own and appended, so events
                                // keep the order they have in the input.
                                this.events_.add(input.a(Event.getDefaultInstance(), extensionRegistry));
                                continue;
                            }
                            if (tag == 18) {
                                // An already present header is merged with the parsed one.
                                aa.a headerBuilder;
                                // The builder is filled from the old header before header_ is
                                // overwritten by the newly parsed one, so the old content is still
                                // there to merge with.
                                if ((this.bitField0 & 1) == 1) {
                                    aa header = this.header_;
                                    aa.a builder = (aa.a) header.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(header);
                                    headerBuilder = (Header.Builder) builder;
                                } else {
                                    headerBuilder = null;
                                }
                                this.header_ = input.a(Header.getDefaultInstance(), extensionRegistry);
                                if (headerBuilder != null) {
                                    headerBuilder.a(this.header_);
                                    this.header_ = (Header) headerBuilder.e();
                                }
                                // Bit 1 is set whether or not a merge took place.
                                this.bitField0 |= 1;
                                continue;
                            }
                            if (a(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (ak e) {
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new ak(e.getMessage()).a(this));
                    }
                }
                break;
            }
            // Calls b() on the events list and returns null. This is the only case in this class
            // that touches the list's state without parsing.
            case 3:
                this.events_.b();
                return null;
            case 4:
                return new EventBatch();
            case 5:
                return new Builder((byte) 0);
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (EventBatch.class) {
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

    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        // Writes every event as field 1, in list order, before the header as field 2. An empty
        // list writes nothing for field 1.
        for (int i = 0; i < this.events_.size(); i++) {
            output.a(1, this.events_.get(i));
        }
        // If bit 1 is set but header_ is null, the default header is written, so field 2 still
        // appears in the output.
        if ((this.bitField0 & 1) == 1) {
            Header header = this.header_;
            if (header == null) {
                header = Header.getDefaultInstance();
            }
            output.a(2, header);
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // Follows the same steps as a(u), including the default-header substitution, and caches
        // the total in d_3. A -1 there means it has not been computed yet.
        int memoized = this.d_3;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        for (int i = 0; i < this.events_.size(); i++) {
            size += com.google.android.m4b.maps.bv.u.b(1, this.events_.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            Header header = this.header_;
            if (header == null) {
                header = Header.getDefaultInstance();
            }
            size += com.google.android.m4b.maps.bv.u.b(2, header);
        }
        int total = size + this.c_2.e();
        this.d_3 = total;
        return total;
    }
}
