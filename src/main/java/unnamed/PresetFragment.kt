package unnamed

/** The editor's colours tab under the name the preset spinner's body uses. */
typealias PresetFragment = LogFilterFragment

/** The names of the uniform presets: the colour names of the colour spinners. */
val PresetFragment.namesLazy: Lazy<Any?>
    get() = settingsLazy

/** The saved presets: the editor's view model, whose loadAll reads them. */
val PresetFragment.storeLazy: Lazy<Any?>
    get() = `viewModel$delegate`
