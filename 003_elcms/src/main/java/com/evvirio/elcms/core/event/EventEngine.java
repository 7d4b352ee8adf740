package com.evvirio.elcms.core.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.core.GenericTypeResolver;

/**
 * <p>事件引擎<p>
 * Static registry of {@link IEventListener}s and synchronous dispatch of {@link IEvent}s to them.
 * ListenerManager registers every IEventListener bean at start-up; other objects (virtual
 * devices, SSE streams) add and remove themselves at run time.
 * <p>
 * A listener receives the events that are instances of the type argument it gives
 * IEventListener (subclasses included), in the order the listeners were added, on the thread
 * that dispatches, so it runs inside the caller's transaction and may veto by throwing.
 */
public final class EventEngine {
	private static final Log log = LogFactory.getLog(EventEngine.class);

	/**
	 * Dispatch reads this list without locking and iterates a snapshot. Writes also lock it so
	 * that each check-and-change is one step.
	 */
	private static final List<Registration> listeners = new CopyOnWriteArrayList<Registration>();

	private EventEngine() {
	}

	/**
	 * Adds a listener; adding the same instance twice has no effect.
	 */
	public static void addListener(IEventListener<?> listener) {
		if (null == listener) {
			return;
		}
		// Without the lock, two threads could both miss the check and register the same listener
		// twice.
		synchronized (listeners) {
			for (Registration r : listeners) {
				// This compares identity, not equals, so distinct but equal listener objects are
				// each registered.
				if (r.listener == listener) {
					return;
				}
			}
			// The event type is resolved once here rather than on every dispatch.
			Class<?> eventType = eventTypeOf(listener);
			listeners.add(new Registration(listener, eventType));
			if (log.isDebugEnabled()) {
				log.debug("注册事件监听：" + listener.getClass().getName() + " -> " + eventType.getName());
			}
		}
	}

	/**
	 * Removes a listener added before; an unknown one is ignored.
	 */
	public static void removeListener(IEventListener<?> listener) {
		if (null == listener) {
			return;
		}
		synchronized (listeners) {
			for (Registration r : listeners) {
				if (r.listener == listener) {
					// Stopping at the first match is enough because addListener never stores the
					// same instance twice.
					listeners.remove(r);
					break;
				}
			}
		}
	}

	/**
	 * Hands the event to every listener of its type. The first listener that throws stops the
	 * dispatch, and its exception reaches the caller (so a listener can refuse an operation with a
	 * BusinessException).
	 */
	public static void dispatch(IEvent event) {
		dispatch(event, true);
	}

	/**
	 * Hands the event to every listener of its type.
	 *
	 * @param failFast true: the first listener that throws stops the dispatch and the exception
	 *            reaches the caller; false: every listener gets the event, and a listener's
	 *            exception is only logged (for events that the caller must not fail on, such as
	 *            device readings).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void dispatch(IEvent event, boolean failFast) {
		if (null == event) {
			return;
		}
		// iterates a snapshot: listeners added or removed meanwhile do not disturb it
		for (Registration r : listeners) {
			// isInstance lets a listener of a supertype also get subclass events; a listener of
			// IEvent gets every event.
			if (!r.eventType.isInstance(event)) {
				continue;
			}
			try {
				((IEventListener) r.listener).doEvent(event);
			} catch (RuntimeException | Error e) {
				if (failFast) {
					// The original exception is rethrown unchanged, so callers can catch the
					// specific type.
					throw e;
				}
				log.error("事件监听处理失败：" + r.listener.getClass().getName() + "，事件："
						+ event.getClass().getName(), e);
			}
		}
	}

	/**
	 * The event type a listener's class gives IEventListener, looking through Spring proxies;
	 * IEvent (every event) when it cannot be told.
	 */
	private static Class<?> eventTypeOf(IEventListener<?> listener) {
		// Proxy classes do not carry the type argument, so it is resolved on the proxied target
		// class first.
		Class<?> clz = AopProxyUtils.ultimateTargetClass(listener);
		Class<?> type = GenericTypeResolver.resolveTypeArgument(clz, IEventListener.class);
		if (null == type && clz != listener.getClass()) {
			type = GenericTypeResolver.resolveTypeArgument(listener.getClass(), IEventListener.class);
		}
		// A listener whose type cannot be resolved is registered for every event and must accept
		// any IEvent.
		return null == type ? IEvent.class : type;
	}

	private static final class Registration {
		final IEventListener<?> listener;
		final Class<?> eventType;

		Registration(IEventListener<?> listener, Class<?> eventType) {
			this.listener = listener;
			this.eventType = eventType;
		}
	}
}
