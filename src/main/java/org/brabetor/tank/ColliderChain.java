/*
 * Combines the tank game's collision rules into one Collider. The constructor registers five pair
 * checks, and collides asks each in insertion order, stopping at the first one that reports a hit.
 */
package org.brabetor.tank;

import org.brabetor.tank.colliders.MissileTankCollider;
import org.brabetor.tank.colliders.MissileWallCollider;
import org.brabetor.tank.colliders.TankFoodCollider;
import org.brabetor.tank.colliders.TankTankCollider;
import org.brabetor.tank.colliders.TankWallCollider;
import org.brabetor.tank.util.List;

// chains together several colliders and checks all of them.
public class ColliderChain implements Collider {
    List colliders = new List();
    Collider collider;
    public ColliderChain(){
        colliders.add(new MissileTankCollider() );
        colliders.add(new MissileWallCollider() );
        colliders.add(new TankTankCollider() ); // 坦克碰坦克
        colliders.add(new TankWallCollider() ); // 坦克碰墙
        colliders.add(new TankFoodCollider());

    }

    public boolean collides(GameObject go1, GameObject go2){
        for(int i=0;i<colliders.getSize();i++){
        	collider= (Collider)colliders.get(i);
            // The result is the OR of all checks. Order only decides which checks are skipped once
            // one returns true.
            if(collider.collides(go1,go2)) return true;
        }
        return false;
    }

    /**
     * Colliders added here run after the five built-in ones.
     */
    public void addCollider(Collider c){
        colliders.add(c);
    }
}
