/*
 * Tests a missile against a tank for either argument order and leaves the decision to
 * Missile.hitTank; any other pair of types yields false.
 */
package org.brabetor.tank.colliders;

import org.brabetor.tank.Collider;
import org.brabetor.tank.GameObject;
import org.brabetor.tank.gameobjects.Missile;
import org.brabetor.tank.gameobjects.Tank;

public class MissileTankCollider implements Collider {

	@Override
	public boolean collides(GameObject go1, GameObject go2) {
		if(go1 instanceof Tank && go2 instanceof Missile) {
			// The swapped call matches the missile-first branch below, so the recursion stops
			// after one step.
			return collides(go2, go1);
		}
		
		if(go1 instanceof Missile && go2 instanceof Tank) {
			Missile m = (Missile) go1;
			Tank t = (Tank) go2;
			return m.hitTank(t);
		}
		return false;
	}

}
