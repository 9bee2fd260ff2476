package im.zego.goclass.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A user of the class as the class backend keeps it: role 1 is the teacher, 2 a student.
 */
public class ClassUser {
    /**
     * These are the values of the backend's "role" field.
     */
    public static final int ROLE_TEACHER = 1;
    public static final int ROLE_STUDENT = 2;

    @SerializedName("uid")
    public long userId;
    @SerializedName("nick_name")
    public String userName;
    @SerializedName("role")
    public int role;
    @SerializedName("camera")
    public boolean camera;
    @SerializedName("mic")
    public boolean mic;
    /** May share files and whiteboards. */
    @SerializedName("share")
    public boolean sharable;

    /**
     * Only role 1 counts. A missing role parses to 0, which is not the teacher.
     */
    public boolean isTeacher() {
        return role == ROLE_TEACHER;
    }
}
