/*
 * Tests a tank against a wall for either argument order and leaves the decision to
 * Tank.collideWall; other pairs yield false.
 */
package org.brabetor.tank.colliders;

import org.brabetor.tank.Collider;
import org.brabetor.tank.GameObject;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.Wall;

public class TankWallCollider implements Collider {

	@Override
	public boolean collides(GameObject go1, GameObject go2) {
		if(go2 instanceof Tank && go1 instanceof Wall) {
			// The swapped call matches the tank-first branch below, ending the recursion.
			return collides(go2, go1);
		}
		
		if(go1 instanceof Tank && go2 instanceof Wall) {
			Tank t = (Tank) go1;
			Wall w = (Wall)go2;
			return t.collideWall(w);
		}
		return false;
	}

}
