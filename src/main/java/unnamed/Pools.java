package unnamed;

/**
 * Helper class for creating pools of objects.
 */
final class Pools {
    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    interface Pool<T> {
        /**
         * @return An instance from the pool if such, null otherwise.
         */
        T acquire();

        /**
         * Release many instances to the pool.
         *
         * @param instances The instances to release.
         * @param cnt The count of the instances to release.
         */
        void releaseAll(T[] instances, int cnt);

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         */
        boolean release(T instance);
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    static class SimplePool<T> implements Pool<T> {
        /**
         * Slots 0 to mPoolSize - 1 hold pooled instances; every slot above that is null.
         */
        private final Object[] mPool;

        private int mPoolSize;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            mPool = new Object[maxPoolSize];
        }

        /**
         * Last in, first out. The slot is cleared so the pool keeps no reference to an instance it
         * has handed out.
         */
        @Override
        public T acquire() {
            if (mPoolSize > 0) {
                final int lastPooledIndex = mPoolSize - 1;
                T instance = (T) mPool[lastPooledIndex];
                mPool[lastPooledIndex] = null;
                mPoolSize--;
                return instance;
            }
            return null;
        }

        /**
         * When the pool is full, returns false and keeps nothing. There is no duplicate check, so
         * releasing one instance twice stores it twice.
         */
        @Override
        public boolean release(T instance) {
            if (mPoolSize < mPool.length) {
                mPool[mPoolSize] = instance;
                mPoolSize++;
                return true;
            }
            return false;
        }

        @Override
        public void releaseAll(T[] instances, int cnt) {
            if (cnt > instances.length) {
                cnt = instances.length;
            }
            for (int i = 0; i < cnt; ++i) {
                final T element = instances[i];
                if (mPoolSize < mPool.length) {
                    mPool[mPoolSize] = element;
                    mPoolSize++;
                }
            }
        }
    }
}
