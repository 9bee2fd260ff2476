/*
 * Cache states with int codes 1 and 2; ZegoSuperBoardUtils maps any code other than 2 to Caching.
 */
package im.zego.superboard.enumType;

/**
 * 缓存文件的状态：缓存中、已缓存
 */
public enum ZegoSuperBoardCacheFileState {
    Caching(1),
    Cached(2);

    private final int value;

    ZegoSuperBoardCacheFileState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
