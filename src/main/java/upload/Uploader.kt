package upload

import eventstore.EventStore

/** The log event uploader, as its steps see it: the event store where each batch outcome is recorded. */
class Uploader(@JvmField val eventStore: EventStore)
