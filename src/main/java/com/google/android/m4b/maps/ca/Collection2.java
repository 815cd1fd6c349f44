/*
 * Defines a message that holds a repeated list of Item entries, where each Item has an optional
 * name and a repeated list of values, and moves both to and from the protobuf wire format. Each
 * class sends its per-message work through one dispatch method, a(g, Object, Object), keyed on the
 * ordinal of g. That work covers building instances and builders, visitor merging, stream parsing
 * and lazy parser creation. Writing goes through a(u), and b() computes the encoded size and
 * caches it in d_3. Each class builds one default instance in its static block, and
 * getDefaultInstance and dispatch cases 0 and 6 all return it.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ai;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

public final class Collection2 extends aa<Collection2, Collection2.Builder>
implements at
{
    /**
     * Shared default object, built once at class load and returned by dispatch ordinals 0 and 6
     * and by the parse case's fall-through.
     */
    private static final Collection2 DEFAULT_INSTANCE;
    /**
     * Created lazily on dispatch ordinal 7. It is volatile so that the double-checked creation
     * publishes a fully built parser to other threads.
     */
    private static volatile aw<Collection2> PARSER = null;
    /**
     * Repeated field 1. It starts as aa.B() and, during parsing, is swapped for the result of
     * d(...) whenever its a() returns false.
     */
    private aj<Collection2.Item> items_ = aa.B();

    private Collection2() {}

    /**
     * Single entry point for per-message operations, chosen by the ordinal of methodToInvoke. Any
     * ordinal not listed leaves the switch and throws UnsupportedOperationException. The meaning
     * of arg0 and arg1 depends on the case: the visitor and the other message for 1, the input and
     * the extension registry for 2, and unused elsewhere.
     */
    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          // Ordinal 4 builds a fresh empty message. Outside this class's static block, this is the
          // only place the private constructor is called.
          case 4:
            return new Collection2();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 acts only on the repeated field, calling b() on items_. Collection2 has no
          // other state for it to touch.
          case 3:
            this.items_.b();
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 replaces items_ with whatever the visitor returns for this list paired with
          // other's list. Collection2 keeps no presence bits, so nothing else changes.
          case 1:
            h visitor = (h) arg0;
            Collection2 other = (Collection2) arg1;
            this.items_ = visitor.a(
                this.items_, other.items_);
            return this;
          // Ordinal 2 parses from input until it reads tag 0 or a(tag, input) returns false for an
          // unmatched tag. A null extension registry is rejected with NullPointerException before
          // anything is read.
          case 2:
            q input = (q) arg0;
            w extensionRegistry = (w) arg1;
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            while (!done) {
                try {
                  try {
                    int tag = input.a();
                    switch (tag) {
                      case 0:
                        done = true;
                        break;
                      // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10). Each occurrence
                      // appends one Item, so repeated tags add up in the order they arrive.
                      case 10:
                        // When a() on the list returns false, the list is replaced by d(n) before
                        // the add. n is 10 for an empty list and twice the current size otherwise,
                        // so a list of 4 items becomes d(8).
                        if (!this.items_.a()) {
                            int size = this.items_.size();
                            this.items_ = this.items_.d(size == 0 ? 10 : size * 2);
                        }
                        this.items_.add(
                            input.a(
                                Collection2.Item.getDefaultInstance(),
                                extensionRegistry));
                        break;
                      // Tags not matched above go to a(tag, input), and a false return ends the
                      // loop just as tag 0 does.
                      default:
                        if (!a(tag, input)) {
                            done = true;
                        }
                        break;
                    }
                  }
                  catch (ak e) {
                    // Both failure kinds leave as RuntimeException. An ak gets this message
                    // attached through a(this), and an IOException is first wrapped in a new ak
                    // that carries its message.
                    throw new RuntimeException(e.a(this));
                  }
                  catch (java.io.IOException e) {
                    throw new RuntimeException(new ak(
                        e.getMessage()).a(this));
                  }
                } finally {
                }
            }
          // The parse case has no return and falls through to here, so a successful parse hands
          // the caller DEFAULT_INSTANCE rather than this.
          case 6:
            return DEFAULT_INSTANCE;
          // Ordinal 7 creates the parser at most once. The unlocked check avoids taking the lock
          // on later calls, and the second check inside the class lock stops two racing threads
          // from both creating one.
          case 7:
            if (PARSER == null) {
                synchronized (Collection2.class) {
                  if (PARSER == null) {
                    PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                  }
                }
            }
            return PARSER;
        }
        throw new UnsupportedOperationException();
    }


    static {
        // Runs at class load, so DEFAULT_INSTANCE is assigned before any dispatch case can return
        // it. w() is called on the instance only after the field holds it.
        Collection2 defaultInstance = new Collection2();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Collection2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Nested message with an optional name_, marked by bit 1 of its own bitField0, and a repeated
     * values_ list. It uses the same dispatch, write and cached-size pattern as the outer class.
     */
    public static final class Item extends aa<Collection2.Item, Collection2.Item.Builder>
        implements at
    {
        private static final Collection2.Item DEFAULT_INSTANCE;
        private static volatile aw<Collection2.Item> PARSER = null;
        /**
         * Only bit 1 is used. It marks that name_ was set by parsing or carried over by the f.a
         * merge.
         */
        private int bitField0;
        private String name_ = "";
        /**
         * Repeated field 2. The stream may supply it one value per tag 16 or as a block under tag
         * 18.
         */
        private ai values_ = aa.A();

        private Item() {}

        @Override
        protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
            // cases follow the ordinals of aa.g
            switch(methodToInvoke.ordinal()) {
              case 4:
                return new Item();
              case 0:
                return DEFAULT_INSTANCE;
              case 3:
                this.values_.b();
                return null;
              case 5:
                return new Builder();
              // Ordinal 1 passes both sides' presence flags along with name_ so the visitor can
              // choose between them. Only for the visitor f.a are other's bits ORed into
              // bitField0, so a name present on either side stays marked.
              case 1:
                h visitor = (h) arg0;
                Item other = (Item) arg1;
                name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                    (other.bitField0 & 1) == 1, other.name_);
                this.values_ = visitor.a(
                    this.values_, other.values_);
                if (visitor == f.a) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
              case 2:
                q input = (q) arg0;
                w extensionRegistry = (w) arg1;
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                      try {
                        int tag = input.a();
                        switch (tag) {
                          case 0:
                            done = true;
                            break;
                          // Tag 10 (field 1, wire type 2) stores the name and sets bit 1. A later
                          // tag 10 overwrites the earlier value.
                          case 10:
                            String s = input.j();
                            this.bitField0 |= 1;
                            this.name_ = s;
                            break;
                          // Tag 16 is field 2 with the varint wire type (2 << 3 | 0 = 16) and
                          // appends a single value.
                          case 16:
                            if (!this.values_.a()) {
                                int size = this.values_.size();
                                this.values_ = this.values_.b(size == 0 ? 10 : size * 2);
                            }
                            this.values_.a(input.e());
                            break;
                          // Tag 18 is field 2 with wire type 2, a length-prefixed run of values.
                          // Values are read while input.r() stays above 0, and the limit returned
                          // by input.b(input.p()) is passed back to input.c afterwards. The list
                          // is regrown only when the run has values, so an empty block leaves
                          // values_ as it was.
                          case 18:
                            int limit = input.b(input.p());
                            if (!this.values_.a()
                                && input.r() > 0) {
                              int size = this.values_.size();
                              this.values_ = this.values_.b(size == 0 ? 10 : size * 2);
                            }
                            while (input.r() > 0) {
                              this.values_.a(
                                  input.e());
                            }
                            input.c(limit);
                            break;
                          default:
                            if (!a(tag, input)) {
                                done = true;
                            }
                            break;
                        }
                      }
                      catch (ak e) {
                        throw new RuntimeException(e.a(this));
                      }
                      catch (java.io.IOException e) {
                        throw new RuntimeException(new ak(
                            e.getMessage()).a(this));
                      }
                    } finally {
                    }
                }
              case 6:
                return DEFAULT_INSTANCE;
              case 7:
                if (PARSER == null) {
                    synchronized (Item.class) {
                      if (PARSER == null) {
                        PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                      }
                    }
                }
                return PARSER;
            }
            throw new UnsupportedOperationException();
        }


        static {
            Item defaultInstance = new Item();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.w();
        }

        public static Item getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends
            aa.a<Item, Builder> implements at
        {
            private Builder() {
                super(Item.DEFAULT_INSTANCE);
            }

        }

        /**
         * Writes name_ under field 1 only when bit 1 is set. It then writes each value as its own
         * field 2 entry rather than as one block, and finishes with c_2.
         */
        @Override
        public final void a(u output) throws java.io.IOException {
            if ((this.bitField0 & 1) == 1) {
                output.a(1, name_);
            }
            for (int i = 0; i < values_.size(); i++) {
                output.a(2, values_.a(i));
            }
            c_2.a(output);
        }

        /**
         * Returns the cached value in d_3 unless it is still -1. Otherwise it sums the same fields
         * a(u) writes, stores the total in d_3 and returns it.
         */
        @Override
        public final int b() {
            int size = this.d_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += u.b(1, name_);
            }
            int dataSize = 0;
            for (int i = 0; i < values_.size(); i++) {
                dataSize += u.a(values_.a(i));
            }
            size += dataSize;
            // a(u) writes one tag per value, and the field 2 varint tag (16) fits in one byte, so
            // one byte is added per element; for example, three values add 3.
            size += 1 * values_.size();
            size += c_2.e();
            this.d_3 = size;
            return size;
        }

    }
    /**
     * Builder seeded with the shared default instance. Its constructor is private, so only
     * dispatch ordinal 5 creates one.
     */
    public static final class Builder extends
        aa.a<Collection2, Builder> implements at
    {
        private Builder() {
            super(Collection2.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes each Item under field 1 in list order, then c_2. An empty list writes nothing but
     * c_2.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        for (int i = 0; i < items_.size(); i++) {
            output.a(1, items_.get(i));
        }
        c_2.a(output);
    }

    /**
     * Uses the same -1 cache rule as Item.b(), summing u.b(1, item) for each entry plus c_2.e().
     * Once stored, the total is returned on later calls without being recounted.
     */
    @Override
    public final int b() {
        int size = this.d_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < items_.size(); i++) {
            size += u.b(1, items_.get(i));
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
