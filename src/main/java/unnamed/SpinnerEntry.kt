package unnamed

/** An entry of a colour spinner: the toolbar's colour groups and the editor's presets share Item. */
typealias SpinnerEntry = Item

/** The colour spinner's adapter under the name the preset spinner uses. */
typealias EntryAdapter = ColoredArrayAdapter
