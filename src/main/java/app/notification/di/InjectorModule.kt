package app.notification.di

/**
 * The module NotificationInjector is built with; it holds no bindings of its own.
 */
class InjectorModule
