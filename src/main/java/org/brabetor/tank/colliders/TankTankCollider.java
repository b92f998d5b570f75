/*
 * Reports tank-against-tank contact: when both objects are tanks it returns the first tank's
 * collideTank result on the second, and any other pair gives false.
 */
package org.brabetor.tank.colliders;

import org.brabetor.tank.Collider;
import org.brabetor.tank.GameObject;
import org.brabetor.tank.gameobjects.Tank;

public class TankTankCollider implements Collider {

	@Override
	public boolean collides(GameObject go1, GameObject go2) {
		if(go1 instanceof Tank && go2 instanceof Tank) {
			Tank t1 = (Tank) go1;
			Tank t2 = (Tank) go2;
			return t1.collideTank(t2);
		}
		return false;
	}

}
