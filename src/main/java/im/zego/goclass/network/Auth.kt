package im.zego.goclass.network

/**
 * The credentials that each class request carries.
 */
data class Auth(val appID: Long, val sign: String, val Token: String)
