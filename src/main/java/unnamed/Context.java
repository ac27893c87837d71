package unnamed;

/**
 * What an item is built in. PlaceholderItem takes one and ignores it, so it has no members.
 */
interface Context {
}
