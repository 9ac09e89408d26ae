package unnamed

/** What a card shows of its task's settings: badges, both ends and colours. */
class CardSettings(
    @JvmField val flags: FlagSet,
    @JvmField val source: ShareTarget,
    @JvmField val destination: ShareTarget,
    @JvmField val colors: CardColors,
)
