package org.brabetor.tank;

// allows two objects to collide with each other
public interface Collider {
	/**
	 * A true result stops a ColliderChain from trying the remaining colliders.
	 */
	public boolean collides(GameObject gameObject,GameObject go);
}
