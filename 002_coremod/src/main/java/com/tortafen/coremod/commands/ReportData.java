/*
 * Accumulates tick-time samples for entities and tile entities in two static maps and prints them
 * to a command source as paged, sorted chat reports. Callers feed samples through addEntityReport
 * and addTileEntityReport, which merge repeated keys into the first ReportData stored for that
 * key. reportEntities and reportTileEntities copy the map values, sort them by totalTickTime
 * descending and show up to five rows from startIndex. Each row carries a click action that runs a
 * formatted teleport command, and a trailing next link reruns the report at the following offset.
 * Nothing in this class clears the maps, so a report covers every sample added so far.
 */
package com.tortafen.coremod.commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2586;
import net.minecraft.class_5251;

public class ReportData
{
    /**
     * Filled with a dimension id string and three integer coordinates; the click events in both
     * reports run it as the clicking source.
     */
    private static final String TP_COMMAND = "/execute as @s in %s run tp %d %d %d";

    /**
     * Keyed by the UUID from method_5667, so repeated samples for one entity merge into a single
     * entry; tileEntityReport uses WorldPos so equal positions in different worlds stay separate.
     */
    public static HashMap<UUID, ReportData> entityReport = new HashMap<>();
    public static HashMap<WorldPos, ReportData> tileEntityReport = new HashMap<>();

    public class_1309 entity;
    public class_1937 world;
    /**
     * In a merged entry this is the goal of a sample whose goalTime beat the running total at
     * merge time, or any goal if none was set yet.
     */
    public class_1352 lagGoal;
    public class_2586 te;

    private static class WorldPos
    {
        public final class_2338 pos;
        public final class_1937 world;

        public WorldPos(class_2338 pos, class_1937 world)
        {
            this.pos = pos;
            this.world = world;
        }
        @Override
        public int hashCode()
        {
            // Hashes the position only; entries at the same position in other worlds share a
            // bucket and are told apart by equals.
            return pos.hashCode();
        }

        @Override
        public boolean equals(Object other)
        {
            if (other == this) {
                return true;
            }
            if (!(other instanceof WorldPos)) {
                return false;
            }
            if (!pos.equals(((WorldPos) other).pos))
                return false;

            // World is compared by reference, so two WorldPos are equal only when they hold the
            // same world instance.
            return world == ((WorldPos) other).world;
        }
    }

    public int totalTickTime = 0;
    public int goalTime = 0;

    /**
     * Used as the sort key by both reports.
     */
    public int getTotelTickTime()
    {
        return totalTickTime;
    }

    public static void addEntityReport(class_1297 entity, ReportData data)
    {
        // The first sample for an entity is stored as given, not copied, so later merges change
        // that caller's object.
        ReportData existing = entityReport.get(entity.method_5667());
        if (existing != null)
        {
            // The comparison uses the running total before this sample is added: existing goalTime
            // 40 and incoming 50 takes the new lagGoal, then the total becomes 90.
            if (existing.goalTime < data.goalTime || existing.lagGoal == null)
                existing.lagGoal = data.lagGoal;
            existing.goalTime += data.goalTime;
            existing.totalTickTime += data.totalTickTime;
        }
        else
            entityReport.put(entity.method_5667(), data);
    }

    public static void addTileEntityReport(class_2586 te, ReportData data)
    {
        WorldPos pos = new WorldPos(te.method_11016(), te.method_10997());
        // Tile entity merges only add tick time; goalTime and lagGoal of later samples are
        // dropped.
        ReportData existing = tileEntityReport.get(pos);
        if (existing != null)
            existing.totalTickTime += data.totalTickTime;
        else
            tileEntityReport.put(pos, data);
    }

    public static void reportEntities(class_2168 source, int startIndex)
    {
        if (entityReport.isEmpty())
        {
            source.method_9226(class_2561.method_43470("Result is empty, no AI was throttled or startGatherData command was not run yet. Server may not have reached the configured lag threshold before loadbalancing.").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1078))), false);
            return;
        }
        List<ReportData> sortedData = new ArrayList<>(entityReport.values());
        // Descending by total, so the first page shows the heaviest entries; List.sort is stable,
        // so ties keep the order of the map's values.
        sortedData.sort(Comparator.comparingInt(ReportData::getTotelTickTime).reversed());

        int i;
        int skipped = 0;
        // Pruned rows do not count toward the five shown, because i is stepped back after each
        // removal.
        for (i = startIndex; i < startIndex + 5 && i < sortedData.size(); i++)
        {
            ReportData data = sortedData.get(i);
            if (!data.entity.method_5805()) {
                // Removing from the copy shifts the next entry into index i; the decrement makes
                // the loop read it again rather than skip it. The map entry itself stays.
                sortedData.remove(i);
                i--;
                skipped++;
                continue;
            }
            // Time is scaled by 1e-6 and truncated, so 2,500,000 shows as 2. Teleport coordinates
            // are cast to int, which truncates toward zero, so -3.7 becomes -3. The percent uses
            // long arithmetic: goalTime 300 of 1200 gives 25. When lagGoal is null, the whole task
            // text is empty.
            source.method_9226(class_2561.method_43470(" Time:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1077)))
                .method_10852(class_2561.method_43470("" + (int) (data.totalTickTime * 1e-6)).method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1068))))
                .method_10852(class_2561.method_43470(" Entity:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1077))))
                .method_10852(class_2561.method_43470(data.entity.method_5864().method_5897().getString()).method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1068))))
                .method_10852(class_2561.method_43470(" pos:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1077))))
                .method_10852(class_2561.method_43470(data.entity.method_24515().toString()).method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1054)).method_10982(true).method_10958(new class_2558(class_2558.class_2559.field_11750, String.format(TP_COMMAND, data.entity.field_6002.method_27983().method_29177().toString(), (int) data.entity.method_19538().method_10216(), (int) data.entity.method_19538().method_10214(), (int) data.entity.method_19538().method_10215())))))
                .method_10852(class_2561.method_43470("AITask:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1077))))
                .method_10852(class_2561.method_43470(data.lagGoal == null ? "" : data.lagGoal.toString() + " %:" + data.goalTime * 100L / data.totalTickTime).method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1068)))), false);
        }
        // i is now the index in this pruned copy after the last entry shown; the next call rebuilds
        // the full list, so the next page starts at i + skipped.
        if (i < sortedData.size())
        {
            // Offered only while entries remain past this page in the pruned copy.
            source.method_9226(class_2561.method_43470("next ---->").method_10862(class_2583.field_24360.method_10982(true).method_10958(new class_2558(class_2558.class_2559.field_11750, String.format("/performant reportEntities %d", i + skipped)))), false);
        }
    }

    public static void reportTileEntities(class_2168 source, int startIndex)
    {
        if(tileEntityReport.isEmpty())
        {
            source.method_9226(class_2561.method_43470("Result is empty, no Tileentity was throttled or startGatherData command was not run yet. Server may not have reached the configured lag threshold before loadbalancing.").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1078))), false);
            return;
        }
        List<ReportData> sortedData = new ArrayList<>(tileEntityReport.values());
        // Same descending order as the entity report.
        sortedData.sort(Comparator.comparingInt(ReportData::getTotelTickTime).reversed());
        int i;
        int skipped = 0;
        for (i = startIndex; i < startIndex + 5 && i < sortedData.size(); i++)
        {
            ReportData data = sortedData.get(i);
            // Entries whose tile entity returns true from method_11015 are pruned the same way as
            // in reportEntities.
            if (data.te.method_11015()) {
                sortedData.remove(i);
                i--;
                skipped++;
                continue;
            }
            // Unlike the entity report, tick time is printed unscaled, the block name comes from
            // method_43471 rather than literal text, and the teleport target uses the block
            // position's integers with the stored world field.
            source.method_9226(
                    class_2561.method_43470("Tileentity: ").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1077)))
                    .method_10852(class_2561.method_43471(data.te.method_11010().method_26204().method_9539()).method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1068))))
                    .method_10852(class_2561.method_43470(" pos:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1077)))
                        .method_10852(class_2561.method_43470(data.te.method_11016().toString()).method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1054)).method_10982(true).method_10958(new class_2558(class_2558.class_2559.field_11750, String.format(TP_COMMAND, data.world.method_27983().method_29177().toString(), data.te.method_11016().method_10263(), data.te.method_11016().method_10264(), data.te.method_11016().method_10260()))))))
                    .method_10852(class_2561.method_43470(" tickTime:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1077)))
                        .method_10852(class_2561.method_43470("" + data.totalTickTime)))
            , false);
        }
        // The next offset adds the pruned rows back, as in reportEntities, because the following
        // call rebuilds the list from the full map.
        if(i < sortedData.size())
        {
            source.method_9226(class_2561.method_43470("next ---->").method_10862(class_2583.field_24360.method_10982(true).method_10958(new class_2558(class_2558.class_2559.field_11750, String.format("/performant reportTileEntities %d", i + skipped)))), false);
        }
    }
}
