package app.eventloop

/** A task an event loop runs (kotlinx's DispatchedTask, internal there). */
abstract class DispatchedTask<in T> : Runnable
