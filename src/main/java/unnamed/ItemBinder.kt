package unnamed

/** How the log viewer's adapter renders a marked-up line's text (a Function1, String to CharSequence). */
fun interface ItemBinder : (String) -> CharSequence
