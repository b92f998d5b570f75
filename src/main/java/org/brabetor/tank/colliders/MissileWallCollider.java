/*
 * Tests a missile against a wall for either argument order and leaves the decision to
 * Missile.hitWall; any other pair yields false.
 */
package org.brabetor.tank.colliders;

import org.brabetor.tank.Collider;
import org.brabetor.tank.GameObject;
import org.brabetor.tank.gameobjects.Missile;
import org.brabetor.tank.gameobjects.Wall;

public class MissileWallCollider implements Collider {

	@Override
	public boolean collides(GameObject go1, GameObject go2) {
		// Reordering to wall-first means the recursive call matches the branch below and ends
		// there.
		if(go2 instanceof Wall && go1 instanceof Missile) {
			// go1 为子弹，go2 为墙
			return collides(go2, go1);
		}
		
		if(go1 instanceof Wall && go2 instanceof Missile) {
			Wall w = (Wall) go1;
			Missile m = (Missile)go2;
			return m.hitWall(w);
		}
		return false;
	}

}
