/*
 * Immutable value holding the server connection settings and a store flag, built through the
 * nested Builder. Each setter on the Builder records one property, and build() creates the value
 * only when every property is set. Equality and hashing use all six properties, so two instances
 * with the same settings count as equal.
 */
package com.peldenia.android_apps.keeper.common;

final class AutoValue_BuildConfigDecor extends BuildConfigDecor {

    private final String subDomain;
    private final String keeperHost;
    private final String apiRoot;
    private final String restRoot;
    private final String protocol;
    private final boolean amazonAppstore;

    private AutoValue_BuildConfigDecor(
            String subDomain,
            String keeperHost,
            String apiRoot,
            String restRoot,
            String protocol,
            boolean amazonAppstore) {
        this.subDomain = subDomain;
        this.keeperHost = keeperHost;
        this.apiRoot = apiRoot;
        this.restRoot = restRoot;
        this.protocol = protocol;
        this.amazonAppstore = amazonAppstore;
    }

    @Override
    public String subDomain() {
        return subDomain;
    }

    @Override
    public String keeperHost() {
        return keeperHost;
    }

    @Override
    public String apiRoot() {
        return apiRoot;
    }

    @Override
    public String restRoot() {
        return restRoot;
    }

    @Override
    public String protocol() {
        return protocol;
    }

    @Override
    public boolean amazonAppstore() {
        return amazonAppstore;
    }

    @Override
    public String toString() {
        return "BuildConfigDecor{"
                + "subDomain=" + subDomain + ", "
                + "keeperHost=" + keeperHost + ", "
                + "apiRoot=" + apiRoot + ", "
                + "restRoot=" + restRoot + ", "
                + "protocol=" + protocol + ", "
                + "amazonAppstore=" + amazonAppstore
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // This accepts any BuildConfigDecor, not only this class, and reads the other side through
        // its accessors. The string fields cannot be null here because build() rejects nulls, so
        // calling equals on them is safe from NullPointerException.
        if (o instanceof BuildConfigDecor) {
            BuildConfigDecor that = (BuildConfigDecor) o;
            return (this.subDomain.equals(that.subDomain()))
                    && (this.keeperHost.equals(that.keeperHost()))
                    && (this.apiRoot.equals(that.apiRoot()))
                    && (this.restRoot.equals(that.restRoot()))
                    && (this.protocol.equals(that.protocol()))
                    && (this.amazonAppstore == that.amazonAppstore());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-then-XOR over each property in declaration order: h starts at 1, becomes
        // 1000003, is XORed with subDomain's hash, then multiplied again before the next field, so
        // swapping two equal-typed values changes the result.
        int h = 1;
        h *= 1000003;
        h ^= subDomain.hashCode();
        h *= 1000003;
        h ^= keeperHost.hashCode();
        h *= 1000003;
        h ^= apiRoot.hashCode();
        h *= 1000003;
        h ^= restRoot.hashCode();
        h *= 1000003;
        h ^= protocol.hashCode();
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        h ^= amazonAppstore ? 1231 : 1237;
        return h;
    }

    static final class Builder extends BuildConfigDecor.Builder {
        private String subDomain;
        private String keeperHost;
        private String apiRoot;
        private String restRoot;
        private String protocol;
        private boolean amazonAppstore;
        /**
         * Bit 0 records whether amazonAppstore was set. A primitive boolean has no null to show it
         * was never assigned, so build() checks this bit instead.
         */
        private byte set$0;

        Builder() {
        }

        @Override
        public BuildConfigDecor.Builder subDomain(String subDomain) {
            // Nulls are rejected as soon as a setter is called, so build() only has to look for
            // properties that were never set.
            if (subDomain == null) {
                throw new NullPointerException("Null subDomain");
            }
            this.subDomain = subDomain;
            return this;
        }

        @Override
        public BuildConfigDecor.Builder keeperHost(String keeperHost) {
            if (keeperHost == null) {
                throw new NullPointerException("Null keeperHost");
            }
            this.keeperHost = keeperHost;
            return this;
        }

        @Override
        public BuildConfigDecor.Builder apiRoot(String apiRoot) {
            if (apiRoot == null) {
                throw new NullPointerException("Null apiRoot");
            }
            this.apiRoot = apiRoot;
            return this;
        }

        @Override
        public BuildConfigDecor.Builder restRoot(String restRoot) {
            if (restRoot == null) {
                throw new NullPointerException("Null restRoot");
            }
            this.restRoot = restRoot;
            return this;
        }

        @Override
        public BuildConfigDecor.Builder protocol(String protocol) {
            if (protocol == null) {
                throw new NullPointerException("Null protocol");
            }
            this.protocol = protocol;
            return this;
        }

        @Override
        public BuildConfigDecor.Builder amazonAppstore(boolean amazonAppstore) {
            this.amazonAppstore = amazonAppstore;
            // Only bit 0 is used, so after this call set$0 is exactly 1, which the check in
            // build() compares against.
            set$0 |= (byte) 1;
            return this;
        }

        @Override
        public BuildConfigDecor build() {
            // Every property must be present. For example, if apiRoot and amazonAppstore were
            // never set, the object is not built and the code falls through to the message below.
            if (set$0 == 1
                    && this.subDomain != null
                    && this.keeperHost != null
                    && this.apiRoot != null
                    && this.restRoot != null
                    && this.protocol != null) {
                return new AutoValue_BuildConfigDecor(
                        this.subDomain,
                        this.keeperHost,
                        this.apiRoot,
                        this.restRoot,
                        this.protocol,
                        this.amazonAppstore);
            }
            // Names are appended in declaration order, each with a leading space. The example
            // above throws "Missing required properties: apiRoot amazonAppstore".
            StringBuilder missing = new StringBuilder();
            if (this.subDomain == null) {
                missing.append(" subDomain");
            }
            if (this.keeperHost == null) {
                missing.append(" keeperHost");
            }
            if (this.apiRoot == null) {
                missing.append(" apiRoot");
            }
            if (this.restRoot == null) {
                missing.append(" restRoot");
            }
            if (this.protocol == null) {
                missing.append(" protocol");
            }
            if ((set$0 & 1) == 0) {
                missing.append(" amazonAppstore");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

}
