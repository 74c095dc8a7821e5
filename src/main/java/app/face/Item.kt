package app.face

/**
 * One entry of a Face's items.
 */
class Item
