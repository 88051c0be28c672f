/*
 * Describes one custom registration or profile field: its label, key, input type, options, format
 * and current value. parse builds it from a response map. The is...Type methods classify the
 * widget by type, and isCountry, isGender, isBirthday and isLocation recognise special fields by
 * name. Serialization is custom, with writeObject and readObject exchanging eleven values in the
 * same fixed order.
 */
package com.melvodex.base.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import app.util.ResponseMap;

public class CustomRegisterField implements Serializable {
    private static final long serialVersionUID = 3943869052456254272L;
    public String description;
    public String name;
    public String key;
    public String defaultValue;
    /**
     * Starts as an empty string and is not set by parse, but it is serialized.
     */
    public String prefetchValue = "";
    public String type;
    public String options;
    public String format;
    public String value;
    public boolean require;
    
    // isBirthday for custom field's birthday
    private boolean isBirthday = false;

    /**
     * A null map yields a field whose Strings are all null except prefetchValue, with both flags
     * false. The response key default fills defaultValue.
     */
    public static CustomRegisterField parse(HashMap map){
        CustomRegisterField field = new CustomRegisterField();
        if(map == null)
            return field;
        ResponseMap object = new ResponseMap(map);
        field.name = object.getString("name");
        field.description  = object.getString("description");
        field.key = object.getString("key");
        field.type = object.getString("type");
        field.options = object.getString("options");
        field.format = object.getString("format");
        field.defaultValue = object.getString("default");
        field.isBirthday = object.getBoolean("is_birthday");
        field.value = object.getString("value");
        field.require = object.getBoolean("require");
        return field;
    }

    /**
     * Each type check is case-insensitive and false when type is null; for example, type "DROP"
     * makes isDropType true.
     */
    public boolean isTextAreaType() {
        return this.type != null && this.type.equalsIgnoreCase("textarea");
    }

    public boolean isDropType(){
        return this.type != null && this.type.equalsIgnoreCase("drop");
    }

    public boolean isInputType() {
        return this.type != null && this.type.equalsIgnoreCase("input");
    }

    public boolean isCheckBoxType(){
        return this.type != null && this.type.equalsIgnoreCase("cbox");
    }

    public boolean isRadioType(){
        return this.type != null && this.type.equalsIgnoreCase("radio");
    }

    public boolean isCountry ()
    {
        return this.name != null && this.name.equalsIgnoreCase("Country");
    }

    public boolean isGender ()
    {
        return this.name != null && this.name.equalsIgnoreCase("gender");
    }
    
    public boolean isBirthday ()
    {
        // && binds tighter than ||, so this is true when the name is Birthday in any case, or when
        // the flag is set, even if the name is null.
        return this.name != null && this.name.equalsIgnoreCase("Birthday") || isBirthday;
    }

    public boolean isLocation ()
    {
        return this.name != null && this.name.equalsIgnoreCase("location");
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try{
            name = (String) in.readObject();
            description = (String) in.readObject();
            key = (String) in.readObject();
            type = (String) in.readObject();
            options = (String) in.readObject();
            format = (String) in.readObject();
            defaultValue = (String) in.readObject();
            prefetchValue = (String) in.readObject();
            // Both flags were written as boxed Booleans through writeObject, so they are read back
            // as objects and unboxed here.
            isBirthday = (Boolean) in.readObject();
            // A failure reading value alone is caught here, so reading goes on to require.
            try {
                value = (String) in.readObject();
            } catch (Exception e) {} 

            require = (Boolean) in.readObject();
        }catch(Exception e){
        }
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException{
        try{
            out.writeObject(name);
            out.writeObject(description);
            out.writeObject(key);
            out.writeObject(type);
            out.writeObject(options);
            out.writeObject(format);
            out.writeObject(defaultValue);
            out.writeObject(prefetchValue);
            out.writeObject(isBirthday);
            try {
                out.writeObject(value);
            } catch (Exception e) {}
            out.writeObject(require);
        }catch(Exception e){
        }
    }
}
