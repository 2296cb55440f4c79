/*
 * Reads a bundled JSON catalog once, during class initialisation, into the immutable ENTRIES list.
 * Each definition ties an id, display name, equipment slot and texture to a list of body-part
 * model pieces. Any fault in the resource throws an IllegalStateException, so initialisation fails
 * instead of leaving a partial list.
 */
package com.belvevik.bertsarmor.legacy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ResourceLocation;

public final class ArmorCatalog {
    /**
     * Each constant carries a fixed x, y, z triple written in sixteenths; for example LEFT_ARM
     * holds -5/16 and -2/16, and HEAD and BODY hold zeros.
     */
    public enum BodyPart{HEAD(0,0,0),BODY(0,0,0),LEFT_ARM(-5/16f,-2/16f,0),RIGHT_ARM(5/16f,-2/16f,0),LEFT_LEG(-1.9f/16f,-12/16f,0),RIGHT_LEG(1.9f/16f,-12/16f,0),SKIRT_FRONT(0,-12/16f,0),SKIRT_REAR(0,-12/16f,0);public final float x,y,z;BodyPart(float x,float y,float z){this.x=x;this.y=y;this.z=z;}}
    public static final class Piece{public final BodyPart bodyPart;public final ResourceLocation location;Piece(BodyPart p,ResourceLocation l){bodyPart=p;location=l;}}
    public static final class Definition{public final String id,name;public final EntityEquipmentSlot slot;public final ResourceLocation texture;public final List<Piece> pieces;Definition(String id,String name,EntityEquipmentSlot slot,ResourceLocation texture,List<Piece> pieces){this.id=id;this.name=name;this.slot=slot;this.texture=texture;this.pieces=Collections.unmodifiableList(pieces);}}
    /**
     * Filled during static initialisation, so the first access to ArmorCatalog parses the whole
     * file.
     */
    public static final List<Definition> ENTRIES=load();
    /**
     * Piece paths are built as bertsarmor:models/armor/<armor_folder>/<piece_name>.obj, so folder
     * "vest" and piece "front" give bertsarmor:models/armor/vest/front.obj; texture is parsed as a
     * complete resource location string. Unknown body_part or slot names, missing fields and the
     * duplicate-id check all raise runtime exceptions, which the catch rewraps in one
     * IllegalStateException.
     */
    private static List<Definition> load(){InputStream in=ArmorCatalog.class.getResourceAsStream("/assets/bertsarmor/legacy_catalog.json");if(in==null)throw new IllegalStateException("Missing complete armor catalog");List<Definition> out=new ArrayList<>();Set<String> seen=new HashSet<>();try(Reader r=new InputStreamReader(in,StandardCharsets.UTF_8)){JsonArray a=new JsonParser().parse(r).getAsJsonObject().getAsJsonArray("entries");for(JsonElement e:a){JsonObject o=e.getAsJsonObject();String id=o.get("id").getAsString();if(!seen.add(id))throw new IllegalStateException("Duplicate armor ID "+id);List<Piece> pieces=new ArrayList<>();for(JsonElement p:o.getAsJsonArray("pieces")){JsonObject po=p.getAsJsonObject();pieces.add(new Piece(BodyPart.valueOf(po.get("body_part").getAsString()),new ResourceLocation("bertsarmor","models/armor/"+po.get("armor_folder").getAsString()+"/"+po.get("piece_name").getAsString()+".obj")));}out.add(new Definition(id,o.get("name").getAsString(),EntityEquipmentSlot.valueOf(o.get("slot").getAsString()),new ResourceLocation(o.get("texture").getAsString()),pieces));}}catch(IOException|RuntimeException e){throw new IllegalStateException("Invalid complete armor catalog",e);}
        // A file that parses cleanly but holds any other number of entries is still rejected.
        if(out.size()!=425)throw new IllegalStateException("Expected 425 armor items, found "+out.size());return Collections.unmodifiableList(out);}
}
