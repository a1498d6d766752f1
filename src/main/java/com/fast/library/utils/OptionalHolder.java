package com.fast.library.utils;

/**
 * 类似Optional,方便为null能够使用默认值
 *
 * @param <T>
 */
public final class OptionalHolder<T> {
    private final T value;

    /**
     * Instances come only from of(), and the value may be null.
     */
    private OptionalHolder(T value) {
        this.value = value;
    }

    /**
     * 返回Optional
     *
     * @param value 值 可以null
     * @param <T>
     * @return
     */
    public static <T> OptionalHolder<T> of(T value) {
        return new OptionalHolder<T>(value);
    }

    /**
     * 值 为null, 使用默认值
     *
     * @param other 默认值
     * @return
     */
    public T orElse(T other) {
        return value != null ? value : other;
    }

    @Override
    public boolean equals(Object obj) {
        // The argument is compared with the wrapped value, not with another holder. For example,
        // of("a").equals("a") is true, and null matches only an empty holder.
        if (obj == null)
            return obj == value;

        return obj.equals(value);
    }

    @Override
    public String toString() {
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
