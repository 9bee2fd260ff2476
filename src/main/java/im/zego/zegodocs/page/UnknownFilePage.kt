package im.zego.zegodocs.page

import android.content.Context

/**
 * The page of a docs view with no file, or with a file of a type it cannot show: it has no
 * pages, so loading it answers 2000002.
 */
class UnknownFilePage(context: Context) : DocsPage(context, null, 0, null, emptyArray())
