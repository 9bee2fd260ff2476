package im.zego.opensourcedetection.enums;

/**
 * Business scene; selects backend URL, token path and request format.
 */
public enum SDKDetectionScene {
    /**
     * 不需要使用场景，不需要开通后台服务
     */
    SCENE_DO_NOT_CARE(0),

    /**
     * GoCall 1v1
     */
    SCENE_GOCALL_CALL(1),

    /**
     * GoEnjoy LiveAudio
     */
    SCENE_GOENJOY_LIVESHOW(2),

    /**
     * GoEnjoy ktv
     */
    SCENE_GOENJOY_CHORUS(3),

    /**
     * GoEnjoy GoChat 一起视频
     */
    SCENE_GOENJOY_GOCHAT(4),

    /**
     * GoEnjoy MetaLive元宇宙直播
     */
    SCENE_GOENJOY_METALIVE(5),

    /**
     * GoEnjoy Grab 语聊房
     */
    SCENE_GOENJOY_GRAB(6),

    /**
     * GoEnjoy Watch Together
     */
    SCENE_GOENJOY_WATCHTOGETHER(7),

    /**
     * GoEnjoy Chat House 语聊房
     */
    SCENE_GOENJOY_CHATHOUSE(8),


    /**
     * 音视频SDK 1v1
     */
    SCENE_ROOMKIT_1V1(9),

    /**
     * 音视频SDK 小房间
     */
    SCENE_ROOMKIT_SMALL_ROOM(10),

    /**
     * 音视频SDK 大房间
     */
    SCENE_ROOMKIT_LARGE_ROOM(11),

    /**
     * 音视频SDK 语音直播
     */
    SCENE_ROOMKIT_LIVE_AUDIO(12),

    /**
     * GoEnjoy MetaChat
     */
    SCENE_GOENJOY_METACHAT(13),

    /**
     * GoEnjoy 前景人像分割
     */
    SCENE_GOENJOY_FOREGROUND_SEGMENT(14),

    /**
     * GoClass（GoEnjoy 版本）
     */
    SCENE_GOCLASS(15),
    ;

    /**
     * Sent as the x-biz-type header and in signed token requests, so each value must stay stable.
     */
    private final int value;
    private SDKDetectionScene(int value){
        this.value = value;
    }
    public int value(){
        return value;
    }
}
