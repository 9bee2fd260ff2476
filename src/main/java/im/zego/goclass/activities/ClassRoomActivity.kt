package im.zego.goclass.activities

/**
 * The classroom: its screen is completed by the classroom issue.
 */
class ClassRoomActivity : BaseActivity()
