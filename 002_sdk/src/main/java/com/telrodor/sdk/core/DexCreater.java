/*
 * Builds one new class at runtime with Javassist and turns it into loadable Android code. A caller
 * names the class and the packages to import, then adds a superclass, fields, constructors and
 * methods from source strings or CtClass types. createDex writes the .class file and a .dex under
 * a directory, and loadDex loads the class from that dex through a DexClassLoader. All edits go to
 * the single CtClass made in the constructor, so they must all come before createDex.
 */
package com.telrodor.sdk.core;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewConstructor;
import javassist.CtNewMethod;
import javassist.NotFoundException;
import javassist.android.DexFile;

public class DexCreater {
	/**
	 * ClassPool.getDefault() returns one shared pool, so imports and classes made here are visible
	 * to every other instance in the process.
	 */
	private ClassPool classPool;
	private CtClass ctClass;
	private Context context;
	private String classname;
	
	public DexCreater(Context context,String classname,String... importPackages){
		this.context=context;
		this.classname=classname;
		this.classPool=ClassPool.getDefault();
		if(importPackages!=null){
			for(String importPackage:importPackages){
				classPool.importPackage(importPackage);
			}
		}
		// makeClass registers the name in the shared pool. A second instance with the same
		// classname replaces the earlier definition there.
		ctClass=classPool.makeClass(classname);
	}
	
	public void setSuperclass(String superclass) throws CannotCompileException, NotFoundException{
		// classPool.get takes a fully qualified name, and imported packages do not apply to it. It
		// throws NotFoundException when the pool does not know the class.
		ctClass.setSuperclass(classPool.get(superclass));
	}
	
	//fieldSrc:example:public int a=2;
	public void createField(String fieldSrc) throws CannotCompileException{
		CtField field= CtField.make(fieldSrc, ctClass);
		ctClass.addField(field);
	}
	
	//modifier:Modifier.PUBLIC,type:CtClass.intType
	public void createField(int modifier, CtClass type, String name) throws CannotCompileException{
		CtField field=new CtField(type, name, ctClass);
		field.setModifiers(modifier);
		ctClass.addField(field);
	}
	
	public void createField(int modifier, CtClass type, String name, CtField.Initializer init, boolean isGet, boolean isSet) throws CannotCompileException{
		CtField field=new CtField(type, name, ctClass);
		field.setModifiers(modifier);
		// Without an initializer, the field starts at its type's default value.
		if (init!=null) {
			ctClass.addField(field, init);
		}else {
			ctClass.addField(field);
		}
		// Only the first character is uppercased: name "count" gives getCount and setCount. An
		// empty name throws StringIndexOutOfBoundsException here, after the field has already been
		// added.
		StringBuilder nameToUpperCase=new StringBuilder(Character.toUpperCase(name.charAt(0))+name.substring(1));
		if (isGet) {
			ctClass.addMethod(CtNewMethod.getter("get"+nameToUpperCase.toString(),field));
		}
		if (isSet) {
			ctClass.addMethod(CtNewMethod.setter("set"+nameToUpperCase.toString(),field));
		}
	}
	//constructorSrc:example:"public DexCreater(){}"
	public void createConstructor(String constructorSrc) throws CannotCompileException{
		CtConstructor constructor=CtNewConstructor.make(constructorSrc, ctClass);
		ctClass.addConstructor(constructor);
	}
	
	//modifier:Modifier.PUBLIC, body:"this.name=AAA;"
	public void createConstructor(int modifier,CtClass[] parameters,String body) throws CannotCompileException{
		// Inside body, parameters are reached as $1, $2 and so on, in the order of the parameters
		// array.
		CtConstructor constructor=new CtConstructor(parameters, ctClass);
		constructor.setModifiers(modifier);
		constructor.setBody(body);
		ctClass.addConstructor(constructor);
	}
	
	//methodSrc:example:"public int getNumA(){return numA;}"
	public void createMethod(String methodSrc) throws CannotCompileException{
		CtMethod ctMethod=CtMethod.make(methodSrc, ctClass);
		ctClass.addMethod(ctMethod);
	}
	
	//modifier:Modifier.PUBLIC,returnType:CtClass.intType,name=methodName,parameters:{CtClass.intType,CtClass.booleanType},body:"{this.numA++;return x;}"
	public void createMethod(int modifier,CtClass returnType,String methodName,CtClass[] parameters,String body) throws CannotCompileException{
		CtMethod ctMethod=new CtMethod(returnType, methodName, parameters, ctClass);
		ctMethod.setModifiers(modifier);
		ctMethod.setBody(body);
		ctClass.addMethod(ctMethod);
	}
	
	/**
	 * The .class file must be written before it is added to the DexFile, because addClass reads it
	 * from where writeFile puts it, under path in the package's folders. The dex file is written
	 * to path/classname.dex.
	 */
	public void createDex(String path) throws CannotCompileException, IOException{
	    // writeFile also freezes ctClass, so any later create or setSuperclass call fails.
	    ctClass.writeFile(path);
		DexFile df=new DexFile();
		df.addClass(new File(path, classname.replace('.', File.separatorChar)+".class"));
	    // The dex name keeps the dots of the full class name. For example, classname "a.b.C" with
	    // path "out" gives out/a.b.C.dex, while the class file is out/a/b/C.class.
	    df.writeFile(path+File.separator+classname+".dex");
	}
	
	public Class<?> loadDex(File dex) throws ClassNotFoundException{
		// Optimized output goes to the app's cache directory, and native libraries resolve from
		// the app's own library directory. The app class loader is the parent, and with
		// parent-first delegation an already visible class of the same name wins over the one in
		// the dex.
		DexClassLoader dexClassLoader=new DexClassLoader(dex.getAbsolutePath(), context.getCacheDir().getAbsolutePath(), context.getApplicationInfo().nativeLibraryDir,context.getClassLoader());
		// Only classname is looked up. A dex without that class throws ClassNotFoundException.
		Class<?> cls=dexClassLoader.loadClass(classname);
		return cls;
	}
	
	public ClassPool getClassPool() {
		return classPool;
	}
	
	public CtClass getCtClass() {
		return ctClass;
	}
	
	public String getClassname() {
		return classname;
	}
}
