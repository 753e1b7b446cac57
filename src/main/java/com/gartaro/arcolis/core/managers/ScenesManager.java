package com.gartaro.arcolis.core.managers;

import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;

import java.util.ArrayList;

public class ScenesManager
{
	/**
	 * Liste des Scènes créés.
	 */
	private ArrayList<Scene> scenes = new ArrayList<Scene>();
	
	/**
	 * Scène en cours de selection / d'utilisation.
	 */
	private Scene currentScene;
	
	/**
	 * Instance du singleton.
	 */
	private static ScenesManager instance;
	
	/**
	 * Constructeur.
	 */
	protected ScenesManager()
	{}
	
	/**
	 * Initialisation de l'instance du singleton.
	 */
	public static void initInstance()
	{
			instance = new ScenesManager();
	}
	
	/**
	 * Destruction de l'instance du singleton.
	 */
	public static void destroyInstance()
	{
	    if (instance != null) 
	        instance.destroyObject();
		instance = null;
	}
	
	/**
	 * Recuperation de l'instance du singleton.
	 * 
	 * @return
	 *         ScenesManager
	 */
	public static ScenesManager getInstance()
	{
		return instance;
	}
	
	/**
	 * Ajout d'un nouveau Scene.<br/>
	 * On vérifie d'abord si la scène n'existe pas déjà.
	 * 
	 * @param _name : nom du Scene.
	 * @param _type
     *            : type du Scene.
	 * @param _loop : nombre de boucles maximum du Scene.
	 * @param createStep
	 *            : 'true' si un premier Step doit etre créé, 'false' sinon.
	 * 
	 * @return
	 *         Scene ajouté.
	 */
	public Scene addScene(String _name, Integer _type, Integer _loop, boolean createStep)
	{
	    boolean sceneExist = false;
	    
	    for (int i = 0 ; i < scenes.size() ; i++)
	        if (scenes.get(i).getName().equals(_name))
	            sceneExist = true;
			
	    if (!sceneExist)
	    {
	        Scene scene = new Scene(_name, _type, _loop);
	        scenes.add(scene);
	        if (createStep) StepsManager.getInstance().addStepForScene(scene);
            return scene;
	    }
		
		return null;
	}
	
	/**
	 * Suppression d'un scène.
	 * 
	 * @param scene
	 *             : Scene à supprimer.
	 */
	public void removeScene(Scene scene)
	{
		scenes.remove(scene); 
	}
	
	public void releaseScenes()
	{
	    for (int i = 0; i < scenes.size(); i++)
	        scenes.get(i).releaseSteps();
	    scenes.clear();
	    currentScene = null;
	}
	
	/**
	 * Recuperation de la liste des Scène.
	 * 
	 * @return
	 *         la liste des Scène.
	 */
	public ArrayList<Scene> getAllScenes()
	{
		return scenes;
	}
	
	/**
	 * On attribut le nom donné à un Scène.
	 * 
	 * @param name
	 *             : nom du scene.
	 * @param scene
	 *             : Scene à renommer.
	 */
	public void setName(String name, Scene scene)
	{
		scene.setName(name);
	}
	
	/**
	 * On attribut le type donné à un Scène.
	 * 
	 * @param type
     *             : type du scène.
	 * @param scene
	 *             : Scene à modifier.
	 */
	public void setType(int type, Scene scene)
	{
		scene.setType(type);
	}
	
	/**
	 * Attribution du nombre de boucles d'un Scène.
	 * 
	 * @param loop
	 *             : nombre de boucles du scène.
	 * @param scene
	 *             : Scene à modifier.
	 */
	public void setLoop(int loop, Scene scene)
	{
		scene.setLoop(loop);
	}
	
	/**
	 * On sélectionne un scene.
	 * 
	 * @param scene
	 *             : Scene à selectionner.
	 */
	public void setCurrentScene(Scene scene)
	{
		currentScene = scene;
	}
	
	/**
	 * On  récupère le Scene en cours de selection.
	 * 
	 * @return
	 *         Scene.
	 */
	public Scene getCurrentScene()
	{
		return currentScene;
	}
	
	/**
	 * Recuperation de tous les Steps de tous les Scenes en cours.
	 * 
	 * @return
	 *         la liste des Step créés.
	 */
	public ArrayList<Step> getAllSteps()
	{
		ArrayList<Step> steps = new ArrayList<Step>();
		for (int i = 0; i < scenes.size(); i++)
		{
			steps.addAll(scenes.get(i).getSteps());
		}
		return steps;
	}
	
	/**
	 * Verification de l'existence d'un Scene lors d'une création.
	 * 
	 * @param _name
	 *            : nom du Scene à créer/tester.
	 *            
	 * @return vrai si le Scene existe déjà, faux sinon.
	 */
	public boolean sceneAlreadyExist(String _name)
	{
	    for (int i = 0 ; i < scenes.size() ; i++)
	           if (scenes.get(i).getName().equals(_name))
                       return true;
	    return false;
	}
	
	/**
	 * Destruction de l'objet.
	 */
	public void destroyObject()
	{
		currentScene = null;
		scenes.clear();
	}
}
