/*
 * A growable array of objects with helpers that find Tank entries by their id and act on them.
 * Removal shifts later items down and matches objects by identity. Every id helper scans the whole
 * list, so every tank sharing an id is affected.
 */
package org.brabetor.tank.util;

import org.brabetor.tank.gameobjects.Tank;

public class List{
    private Object elementData[];
    private int ids[];
    private int size=0;
    /**
     * flag and count serve only as the loop state of replace.
     */
    boolean flag=false;
	int count=0;
    public List(){
        elementData = new Object[10];
        ids = new int[10];
    }
    public boolean add(Object o){
        ensureCapacity(size + 1);
        elementData[size++] = o;
        return true;
    }
    public void ensureCapacity(int minCapacity) {
        int oldCapacity = elementData.length;
        if (minCapacity > oldCapacity) {
            Object oldData[] = elementData;
            // Capacity grows by about half plus one: 10 becomes 16, then 25.
            int newCapacity = (oldCapacity * 3)/2 + 1;
            if (newCapacity < minCapacity)
                newCapacity = minCapacity;
            elementData = new Object[newCapacity];
            System.arraycopy(oldData, 0, elementData, 0, size);
        }
    }
    /**
     * Returns null for an index outside 0 to size-1 instead of throwing.
     */
    public Object get(int index) {
        if(RangeCheck(index)){
            return elementData[index];
        }
        return null;
    }
    private boolean RangeCheck(int index){
        if((index < size)&&(index >= 0))
            return true;
        else
            return false;
    }
    public Object remove(int index) {
        if(!RangeCheck(index))
            return null;
        Object oldValue = elementData[index];
        int numMoved = size - index - 1;
        if (numMoved > 0){
            System.arraycopy(elementData, index+1, elementData, index, numMoved);
        }
        // Clearing the freed last slot drops the reference so the removed object can be collected.
        elementData[--size] = null;
        return oldValue;
    }
    public Object remove(Object obj) {
        for(int i=0;i<size;i++){
            // Comparison is by identity, and only the first match is removed.
            if(obj==elementData[i]){
                return remove(i);
            }
        }
        return null;
    }
    public void clear(){
        for(int i=0;i<size;i++){
            elementData[i]=null;
        }
        size=0;
    }
    public void copy(List l){
        // Grows this array to fit the other list's items, then copies them over the start.
        ensureCapacity(l.size);
        System.arraycopy(l.elementData, 0, elementData, 0, l.size);
        size = l.size;
    }
	public void modifyptdir(int id, int ptDir) {
		for(int i = 0; i < size; i++){
            if(get(i) instanceof Tank){
                Tank srcTank = (Tank)get(i);
                if(srcTank.id == id)srcTank.ptdir = ptDir;
            }
        }
	}
	public void modifydir(int id, int dir) {
		for(int i = 0; i < size; i++){
            if(get(i) instanceof Tank){
                Tank srcTank = (Tank)get(i);
                if(srcTank.id == id)srcTank.dir = dir;
            }
        }
	}
	public void fire(int id) {
		for(int i = 0; i < size; i++){
            if(get(i) instanceof Tank){
                Tank srcTank = (Tank)get(i);
                if(srcTank.id == id)srcTank.fire(srcTank.ptdir);
            }
        }
	}
	
	// Drops all tanks from this list, then adds the tanks of the given list
	public void replace(List gameObjects) {
		flag = false;
		// Each pass removes the first Tank and restarts the scan; a pass that reaches the end
		// removes nothing and ends the loop. For example, [W, T1, W, T2] takes three passes and
		// leaves [W, W].
		while(!flag){
			count = 0;
			while(count < size){
				if(get(count)!=null&&get(count) instanceof Tank){
					remove(count);
					break;
				}
				count++;
			}
			if(count == size){
				flag = true;
			}
		}
			
		// Tanks from the other list are appended after the remaining non-tank items, in their
		// order there; the same objects are added by reference, not copied.
		if(gameObjects.size>0){
			for(int j = 0; j < gameObjects.size; j++){
				if(gameObjects.get(j) instanceof Tank){
					Tank destTank = (Tank)gameObjects.get(j);
					add(destTank);
				}
			}
		
		}
		
	}
    public int getSize() {
        return size;
    }
	public void koFire(int id) {
		for(int i = 0; i < size; i++){
            if(get(i) instanceof Tank){
                Tank srcTank = (Tank)get(i);
                if(srcTank.id == id)srcTank.koFire();
            }
        }
		
	}
	public void reborn(int id) {
		for(int i = 0; i < size; i++){
            if(get(i) instanceof Tank){
                Tank srcTank = (Tank)get(i);
                // Calls superFirex(true) on each tank whose id matches.
                if(srcTank.id == id)srcTank.superFirex(true);
            }
        }
	}
}
