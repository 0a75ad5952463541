/*
 * Keeps a second index of class_2945's data items in an array with one slot per key id, filled
 * alongside field_13331, so method_12783 reads a slot instead of the map. It also turns the
 * Lock.lock and unlock calls inside the listed methods into no-ops, so those methods run without
 * taking the lock.
 */
package com.tortafen.coremod.mixin.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.concurrent.locks.Lock;

import net.minecraft.class_1297;
import net.minecraft.class_2940;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_2945.class, priority = 950)
public class EntityDataManagerMixin {

    /**
     * Sized to 50 after construction and grown by method_12776; a slot stays null until an item
     * with that id is added.
     */
    private class_2945.class_2946[] itemsList;

    @Shadow
    private boolean field_13330;//isEmpty
    @Redirect(method = {"createDataItem", "getItem", "packDirty", "getAll", "assignValues", "clearDirty"}, at = @At(value = "INVOKE", target = "Ljava/util/concurrent/locks/Lock;lock()V"))
    private void onWriteLock(Lock lock) {

    }

    @Shadow
    @Final
    private Int2ObjectMap<class_2945.class_2946<?>> field_13331;//entries

    @Inject(method = "<init>", at = @At("RETURN"))
    private void afterInit(class_1297 entity, CallbackInfo ci) {
        this.itemsList = new class_2945.class_2946[50];
    }

    @Overwrite
    public <T> class_2945.class_2946<T> method_12783(class_2940<T> key) {
        int id = key.method_12713();
        // An id below 0, beyond the end of the array or never added returns null.
        if(id < 0 || id >= itemsList.length) {
            return null;
        }
        return itemsList[id];
    }

    @Overwrite
    public <T> void method_12776(class_2940<T> key, T value) {
        class_2945.class_2946<T> dataItem = new class_2945.class_2946<>(key, value);
        this.field_13331.put(key.method_12713(), dataItem);
        // The array grows to the id plus 20, so id 60 on a 50-slot array gives 80 slots, which
        // leaves room for later ids without resizing each time.
        if(key.method_12713() >= itemsList.length) {
            class_2945.class_2946[] newItems = new class_2945.class_2946[key.method_12713() + 20];
            System.arraycopy(itemsList, 0, newItems, 0, itemsList.length);
            itemsList = newItems;
        }
        itemsList[key.method_12713()] = dataItem;
        this.field_13330 = false;
    }

    @Redirect(method = {"createDataItem", "getItem", "packDirty", "getAll", "assignValues", "clearDirty"}, at = @At(value = "INVOKE", target = "Ljava/util/concurrent/locks/Lock;unlock()V"))
    private void onReadLock(Lock lock) {

    }

}
