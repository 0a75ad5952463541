/*
 * Overrides removeIf on class_4706 in two passes. The first pass marks each matching index in a
 * BitSet and counts the matches. The second pass shifts the survivors left in their original
 * order, nulls the freed tail and shrinks the shadowed size, so the order of the elements is kept.
 */
package com.tortafen.coremod.mixin.collection;

import java.util.AbstractSet;
import java.util.BitSet;
import java.util.function.Predicate;

import net.minecraft.class_4706;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_4706.class)
public abstract class SortedArraySetMixin <T> extends AbstractSet<T> {

    @Shadow
    private T[] field_21563;//elements
    @Shadow
    private int field_21564;//size

    @Shadow
    public abstract int size();

    @Override
    public boolean removeIf(Predicate<? super T> filter) {
        // A null filter returns false without touching the array.
        if(filter == null) {
            return false;
        } else {
            int removeCount = 0;
            BitSet removeSet = new BitSet(size());
            int size = size();
            T element;
            for(int i = 0; i < size; i++) {
                element = field_21563[i];
                if(filter.test(element)) {
                    removeSet.set(i);
                    removeCount++;
                }
            }
            boolean anyToRemove = removeCount > 0;
            if(anyToRemove) {
                int newSize = size - removeCount;
                int j = 0;
                // Each step jumps i to the next unmarked index: with size 5 and indices 1 and 3
                // marked, slots 0, 1 and 2 receive elements 0, 2 and 4.
                for(int i = 0; i < size && j < newSize; i ++, j++) {
                    i = removeSet.nextClearBit(i);
                    field_21563[j] = field_21563[i];
                }
                for(int i = newSize; i < size; i++) {
                    field_21563[i] = null;
                }
                this.field_21564 = newSize;
            }
            return anyToRemove;
        }
    }

}
