/*
 * Hooks class_2532 at the point in decode just before a DecoderException is built. When
 * ConfigurationCache.displayTooLargePackets is set, it runs ByteToMessageDecoder.callDecode on a
 * copy of the input, logs each decoded ByteBuf as UTF-8 text and releases it. After the hook
 * returns, the original decode carries on and builds the exception.
 */
package com.tortafen.coremod.mixin.connection;

import com.google.common.base.Charsets;
import com.tortafen.coremod.Performant;
import com.tortafen.coremod.config.ConfigurationCache;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_2532.class, priority = 98)
public abstract class NettyCompressionDecoderMixin extends ByteToMessageDecoder {

    /**
     * Set while the copy is being decoded, so a second oversized hit inside that nested decode is
     * cancelled instead of starting another dump.
     */
    private boolean debugDecoding = false;

    /**
     * With require = 0, mixin application does not fail if this injection point matches nothing.
     */
    @Inject(method = "decode", at = @At(value = "INVOKE", target = "Lio/netty/handler/codec/DecoderException;<init>(Ljava/lang/String;)V"), cancellable = true, require = 0)
    private void onTooLarge(ChannelHandlerContext channelHandlerContext, ByteBuf input, List<Object> output, CallbackInfo ci) {
        if(!ConfigurationCache.displayTooLargePackets) {
            return;
        }
        if(debugDecoding) {
            ci.cancel();
            return;
        }
        Performant.LOGGER.error("Received too large message, debug print below!");
        debugDecoding = true;
        List<Object> decodingResults = new ArrayList<>();
        // Decodes a copy so the reader index of input is left for the original decode. Each result
        // is cast to ByteBuf when printed and released after; the copy is released last.
        ByteBuf copy = input.copy();
        callDecode(channelHandlerContext, copy, decodingResults);
        debugDecoding = false;
        Performant.LOGGER.error("----BEGIND PRINTING PACKET-----");
        for(int i = 0; i < decodingResults.size(); i++) {
            Performant.LOGGER.error("Data:" + ((ByteBuf) decodingResults.get(i)).toString(Charsets.UTF_8));
            ((ByteBuf) decodingResults.get(i)).release();
        }
        copy.release();
        Performant.LOGGER.error("----END PRINTING PACKET-----");
    }
}
