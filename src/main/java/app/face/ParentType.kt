/*
 * Names the roles a measured face can be stored under.
 */
package app.face

enum class ParentType {
    DAD,
    MOM,
    CHILD
}
