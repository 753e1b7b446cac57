package com.gartaro.arcolis.core.managers;

import com.gartaro.arcolis.core.managers.xml.XMLManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.SSLLibrary;
import com.gartaro.arcolis.core.objects.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PatchManager
{
	/**
	 * Liste de tous les Fixtures.
	 */
	private ArrayList<Fixture> allFixtures = new ArrayList<Fixture>();
	
	/**
	 * Liste des libraries.
	 */
	private ArrayList<SSLLibrary> libraries = new ArrayList<SSLLibrary>();
	
	/**
	 * Liste des groupes de Fixture.
	 */
	private ArrayList<FixtureGroup> fixtureGroups = new ArrayList<FixtureGroup>();
	
	/**
	 * Fixture selectionné.
	 */
	private Fixture currentFixture;
	
	/**
	 * Instance du singleton.
	 */
	private static PatchManager instance;
    
    /**
     * Tableau des locations des Fixtures.
     */
    private HashMap<Integer,Fixture> locations = new HashMap<Integer,Fixture>();
	
	/**
	 * Constructeur.
	 */
	protected PatchManager()
	{}
	
	/**
	 * Initialisation de l'instance du singleton.
	 */
	public static void initInstance()
	{
			instance = new PatchManager();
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
	 *         PatchManager
	 */
	public static PatchManager getInstance()
	{
		return instance;
	}
	
	/**
	 * Ajout d'une SSLLibrary à la liste.
	 * 
	 * @param library : SSLLibrary à ajouter.
	 */
	public void addSSLLibraryWithLib(SSLLibrary library)
	{
	    this.libraries.add(library);
	}
	
	/**
	 * Suppression d'une SSLLibrary.
	 * 
	 * @param library : SSLLibrary à supprimer.
	 */
	public void removeSSLLibrary(SSLLibrary library)
	{
	    libraries.remove(library);
	}

	/**
     * Ajout d'un nouveau FixtureGroup.
     * 
     * @param shortName
     *               : nom du groupe.
     * @param refFixture
     *               : SSLLibrary du fixture utilisé pour créer le groupe.
     * 
     * @return
     *         FixtureGroup ajouté.
     */
	public FixtureGroup addGroup(String shortName, SSLLibrary refFixture)
	{
		for (int i = 0; i < fixtureGroups.size(); i++)
		{
			if (fixtureGroups.get(i).getName().equals(shortName)) return fixtureGroups.get(i); 
		}
		
		FixtureGroup group = new FixtureGroup(shortName, refFixture);
		fixtureGroups.add(group);
		return group;
	}
	
	/**
	 * Suppression d'un FixtureGroup.
	 * 
	 * @param group
	 *          : FixtureGroup à supprimer.
	 */
	public void removeGroup(FixtureGroup group)
	{
		fixtureGroups.remove(group);
	}

	/**
	 * Ajout d'une fixture à la liste des fixtures.
	 * 
	 * @param fixture
	 *          : Fixture à ajouter.
     * @param group
     *          : FixtureGroup auquel le Fixture est ajouté.
	 */
	public void addFixture(Fixture fixture, FixtureGroup group)
	{
		if (allFixtures.indexOf(fixture) == -1)
			allFixtures.add(fixture);
		
		if (group != null)
			group.addFixture(fixture);
		
		ArrayList<Step> allSteps = ScenesManager.getInstance().getAllSteps();
		if (allSteps != null)
		{
			for (int i = 0; i < allSteps.size(); i++)
			{
				ArrayList<Object> array = new ArrayList<Object>(fixture.getChannelsLenght() + 1);
				for (int j = 0; j < fixture.getChannelsLenght(); j++)
					array.add((short)(0));
				array.add(allSteps.get(i));
				fixture.getDMXData().add(array);
			}
		}
	}
	
	/**
	 * Suppression d'un fixture.
	 * 
	 * @param fixture
	 *            : Fixture à supprimer.
	 */
	public void removeFixture(Fixture fixture)
	{
	    FixtureGroup group = fixture.getGroup();
	    
	    for (int i = 0 ; i < fixture.getChannelsLenght() ; i++)
	        locations.remove(fixture.getChannelsLocation() + i);
	    
		allFixtures.remove(fixture);	    

		group.removeFixture(fixture);
		if (group.getFixtures().size() == 0)
		    getInstance().removeGroup(group);
	}
	
	public void releasePatch()
	{
	    for (int i = 0; i < fixtureGroups.size(); i++)
	        fixtureGroups.get(i).releaseFixtures();
	    
	    allFixtures.clear();
        fixtureGroups.clear();
        libraries.clear();
        locations.clear();
	}
    
    /**
     * Attribution de la location sur DMX d'un fixture.
     * 
     * @param location
     *                 : location.
     * @param oldLocation
     *                 : ancienne adresse du Fixture.
     * @param fixture
     *                 : Fixture à definir.
     * @return
     *         vrai si l'adresse a bien été définie, faux sinon.
     */
    public boolean setLocationForFixture(int location, int oldLocation, Fixture fixture)
    {
        if (oldLocation > -1)
        {
            for (int i = 0 ; i < fixture.getChannelsLenght() ; i++)
                {
                    locations.remove(oldLocation + i);
                }
        }
        for (int i = 0 ; i < fixture.getChannelsLenght() ; i++)
            locations.put(location + i,fixture);
        return true;
    }
    
    /**
     * Recuperation du fixture à la location donnée.
     * 
     * @param location
     *                 : location.
     * @return
     *         Fixture trouvé par sa location.
     */
    public Fixture getFixtureAtLocation(int location)
    {
        return locations.get(location);
    }
	
	/**
	 * Recuperation des libraries.
	 * 
	 * @return
	 *         la liste des SSLLibrary.
	 */
	public ArrayList<SSLLibrary> getLibraries()
	{
		return this.libraries;
	}
	
	/**
	 * Recuperation du nom d'un groupe.
	 * 
	 * @param group
	 *            : FixtureGroup à recuperer.
	 * 
	 * @return
	 *         String : nom du groupe.
	 */
	public String getName(FixtureGroup group)
	{
		return group.getName();
	}
	
	/**
	 * Recuperation d'un groupe à partir de son nom.
	 * 
	 * @param groupName
	 *            : nom du groupe.
	 * 
	 * @return
	 *         FixtureGroup trouvé.
	 */
	public FixtureGroup getGroupFromName(String groupName)
	{
		for (int i = 0; i < fixtureGroups.size(); i++)
		{
			if (fixtureGroups.get(i).getName().equals(groupName)) return fixtureGroups.get(i);
		}
		return null;
	}
	
	/**
	 * Recuperation des fixture d'un groupe.
	 * 
	 * @param group
	 *            : FixtureGroup dont on recherche les Fixtures.
	 * 
	 * @return
	 *         le tableau des fixtures du groupe.
	 */
	public ArrayList<Fixture> getFixturesOfGroup(FixtureGroup group)
	{
		return group.getFixtures();
	}
	
	/**
	 * Recuperation de la SSLLibrary correspondant au nom donné.
	 * 
	 * @param name
	 *            : nom de la SSLLibrary à rechercher.
	 * 
	 * @return SSLLibrary
	 *         trouvé.
	 */
	public SSLLibrary getLibraryWithName(String name)
	{
	    if (libraries.size() == 0)
	        XMLManager.getInstance().createDefaultLibraries();
		for (int i = 0; i < libraries.size(); i++)
		{
			if(libraries.get(i).getSSLName().equals(name)) return libraries.get(i);
		}
		return null;
	}
	
	/**
	 * Recherche des fixtures liés à un SSLLibrary.
	 * 
	 * @param lib : SSLLibrary à rechercher.
	 * 
	 * @return ArrayList<Fixture>
	 *         fixtures trouvés.
	 */
	public ArrayList<Fixture> getFixturesWithLibrary(SSLLibrary lib)
	{
	    ArrayList<Fixture> fixtures = new ArrayList<Fixture>();
        for (int j = 0; j < getInstance().getAllFixtures().size(); j++)
            if (lib != null && lib.equals(getInstance().getAllFixtures().get(j).getLibrary()))
                fixtures.add(getInstance().getAllFixtures().get(j));
        return fixtures;
	}
	
	/**
	 * Nom un FixtureGroup.
	 * 
	 * @param name
	 *            : nom attribué.
	 * @param group
	 *            : FixtureGroup à renommer.
	 */
	public void setName(String name, FixtureGroup group)
	{
		group.setGroupName(name);
	}
	
	/**
	 * Selection d'un fixture.
	 * 
	 * @param fixtureSelected
	 *            : Fixture à selectionner.
	 */
	public void setCurrentFixture(Fixture fixtureSelected)
	{
		currentFixture = fixtureSelected;
	}
	
	/**
	 * Recuperation du fixture selectionné.
	 * 
	 * @return
	 *         Fixture selectionné.
	 */
	public Fixture getCurrentFixture()
	{
		return currentFixture;
	}
	
	/**
	 * Recuperation de la liste des groupes de Fixture.
	 * 
	 * @return
	 *         ArrayList<FixtureGroup>.
	 */
	public ArrayList<FixtureGroup> getAllFixtureGroup()
	{
		return fixtureGroups;
	}
	
	/**
	 * Recuperation de la liste de tous les Fixtures.
	 * 
	 * @return
	 *         ArrayList<Fixture>.
	 */
	public ArrayList<Fixture> getAllFixtures()
	{
		return allFixtures;
	}

	private Object fixtures;
	/**
	 * Selection des fixtures.
	 * 
	 * @param _fixtures
	 *            : Fixtures à selectionner.
	 */
	public void setCurrentFixtures(Object _fixtures)
	{
		fixtures = _fixtures;
	}
	
	/**
	 * Recuperation des fixtures selectionnés.
	 * 
	 * @return
	 *         Fixtures selectionnés.
	 */
	public Object getCurrentFixtures()
	{
		return fixtures;
	}
	
	/**
	 * Recherche d'un fixture à partir de son nom.
	 * 
	 * @param name
	 *            : nom du Fixture à rechercher.
	 * 
	 * @return
	 *         Fixture trouvé.
	 */
	public Fixture getFixtureNamed(String name)
	{
		for (int i = 0; i < allFixtures.size(); i++)
		{
			if (allFixtures.get(i).getName().equals(name)) return allFixtures.get(i);
		}
		return null;
	}
	
	/**
	 * Recuperation des informations DMX pour un Step.
	 * 
	 * @param step
	 *            : Step dont on veut les informations DMX.
	 * @param univ
	 *            : univers cible pour ces informations.
	 * @param dmx
	 *            : tableau d'entiers correspondant aux informations DMX (retourné par réference).
	 */
	public void getDMXdataForStep(Step step, int univ, short[] dmx)
	{
	    Arrays.fill(dmx, (short)0);
	    int count = allFixtures.size();
	    for (int i = 0; i < count; i++)
	        {
	            Fixture f = allFixtures.get(i);
	            if ((f.getChannelsLocation() >= 1) && (f.getChannelsLocation() <= getInstance().universeCount() * 512))
	            {
    	            for (int j = 0; j < f.getChannelsLenght(); j++)
    	                dmx[f.getChannelsLocation() - 1 + j] = (Short) f.getDMXDataForStep(step).get(j);
	            }
	        }
	}
	
	public void checkLibraryUsageInCurrentProject()
	{
	    for (int i = 0; i < libraries.size(); i++)
	    {
	        libraries.get(i).setCurrentlyUsed(false);
	    }
	    for (int i = 0; i < allFixtures.size(); i++)
	    {
	        allFixtures.get(i).getLibrary().setCurrentlyUsed(true);
	    }
	}
	
    /**
     * Destruction de l'objet.
     */
    public void destroyObject()
    {
        currentFixture = null;
        allFixtures.clear();
        libraries.clear();
        fixtureGroups.clear();
        locations.clear();
    }
    
    /**
     * @return
     *         Nombre d'univers utilisés.
     */
    public int universeCount()
    {
        int count = 1;
        for (Integer location : locations.keySet())
            count = Math.max(count, (location - 1) / 512 + 1);
        return count;
    }
}
