/*
 * Lets a tank pick up food for either argument order; only a tank with the good flag set reaches
 * Tank.eatFood, and everything else yields false.
 */
package org.brabetor.tank.colliders;

import org.brabetor.tank.Collider;
import org.brabetor.tank.GameObject;
import org.brabetor.tank.gameobjects.Food;
import org.brabetor.tank.gameobjects.Tank;

public class TankFoodCollider implements Collider {

	@Override
	public boolean collides(GameObject go1, GameObject go2) {
		if(go1 instanceof Tank && go2 instanceof Food) {
			return collides(go2, go1);
		}
		
		if(go1 instanceof Food && go2 instanceof Tank) {
			Tank t = (Tank) go2;
			Food f = (Food) go1;
			// A tank without the good flag makes no eatFood call and falls through to false.
			if(t.good)
				return t.eatFood(f);
		}
		return false;
	}

}
