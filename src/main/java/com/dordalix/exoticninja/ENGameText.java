/*
 * Loads localized help, in-game, about, language-name, sound, menu, options and shop text for six
 * languages from two UTF-8 resource files, and holds a built-in shop catalogue per language. The
 * constructor reads /gametext.txt, turns each § into a newline and fills in the $(version)
 * placeholder, then hands the text to processLanguages; it then reads /shoptext.txt and hands it
 * to processShopText. Both parsers walk their text forward once and store each marked block in a
 * Hashtable keyed by a code from languageList, so the files must give the languages in that list's
 * order. The getters are used after construction: they split a stored block on ';' into a String
 * array or return it whole.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.StringTokenizer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
*Contains the texts that comes-out on the Menu and stuff needed for shop
*/


class ENGameText
{

	/**
	 * Owning midlet; the constructor reads its APP_VERSION to fill the $(version) placeholders in
	 * the game text.
	 */
	ExoticNinjaMidlet app;

	/**
	 * Shop label positions 0 to 25, declared in increasing order with no gaps; the trailing
	 * comments give each label's meaning.
	 */
	static int SHP_PRICE = 0;
	static int SHP_SHOP = 1;
	static int SHP_MOJWL=2;//more jewels
	static int SHP_MOSPCL=3;//more specials
	static int SHP_MOLIFE = 4;//add some lifes
	static int SHP_MOSLC= 5;//increase sliceing vigour
	static int SHP_MOGLD = 6;//more gold
	static int SHP_GIVMOGLD=7;//gives more gold
	static int SHP_GIVMOJWL = 8;//gives more jewels
	static int SHP_GIVMOLIFE=9;//gives more lifes
	static int SHP_MOMNYLVL=10;//more money level
	static int SHP_MOJWLLVL=11;//more jewels level
	static int SHP_MOMNYPRCNT = 12;//more money in percentages
	static int SHP_SWDLVLX= 13;//swordlevel x (1,2,3,4..)
	static int SHP_INCRSWRDLVL=14;//increase sword level with
	static int SHP_CUTBOMB = 15;//sword can slice though bombs
	static int SHP_NOPURCHASE = 16;//NO PURCHASE POSSIBLE STUFF
	static int SHP_HAVEPURCHASED=17;//already purchased 
	static int SHP_NOPREREQ=18;//didn't have pre-requisiters
	static int SHP_PURCHASEOK=19;//purchase OK ,enough money
	static int SHP_PLAYMORETOEARN=20;//play more to earn more money
	static int SHP_NOTENF=21;//not enough 
	static int SHP_BUYFOR=22;//buy for 
	static int SHP_GOLD=23;//gold
	static int SHP_JEWEL=24;// jewel
	static int SHP_YOUHAVE = 25;// you have
	
	/**
	 * Each row has seven ';'-separated fields: section heading, item name, currency (JEWEL, EURO
	 * or GOLD), price, the item name of a prerequisite row or NONE, description, and an image key.
	 * Row 9, for instance, costs 250 GOLD and names 'Lifes Level 2', the name field of row 8, as
	 * its prerequisite. The //N index on each row matches the CAT_ constant with that value.
	 */
	String[] shop_catalogue_eng =
	{
		"More Gold;250 Gold;JEWEL;15;NONE;Gives Player 250 more Gold;coinl1",//0
		"More Gold;500 Gold;JEWEL;28;NONE;Gives Player 500 more Gold;coinl2",//1
		"More Gold;1500 Gold;JEWEL;80;NONE;Gives Player 1500 more Gold;coinl3",//2
		"More Gold;5000 Gold;JEWEL;180;NONE;Gives Player 5000 more Gold;coinl4",//3
		"More Jewels;10 Jewels;EURO;0.99;NONE;Gives Player 10 more Jewels;jewell1",//4
		"More Jewels;50 Jewels;EURO;3.99;NONE;Gives Player 50 more Jewels;jewell2",//5
		"More Jewels;120 Jewels;EURO;9.99;NONE;Gives Player 120 more Jewels;jewell3",//6
		"More Jewels;300 Jewels;EURO;24.99;NONE;Gives Player 300 more Jewels;jewell4",//7
		"More Lifes;Lifes Level 2;GOLD;75;NONE;Gives Player +1 Life ,so 4 lifes in total;umbrellal1",//8
		"More Lifes;Lifes Level 3;GOLD;250;Lifes Level 2;Gives Player +2 Lifes ,so 5 lifes in total;umbrellal2",//9
		"More Specials;More money level 1;GOLD;65;NONE;Gives Player 5% more money;star",//10
		"More Specials;More money level 2;GOLD;120;NONE;Gives Player 10% more money;star",//11
		"More Specials;More money level 3;JEWEL;5;More money level 1;Gives Player 15% more money;star",//12	
		"More Specials;More money level 4;JEWEL;15;More money level 2;Gives Player 25% more money;star",//13
		"More Specials;More jewels level 1;GOLD;350;NONE; Player has 1,5% chance to find jewels;star",//14
		"More Specials;More jewels level 2;JEWEL;15;More jewels level 1;Player has 3,0% chance to find jewels;star",//15
		"More Specials;More jewels level 3;JEWEL;35;More jewels level 2; Player has 5,0% chance to find jewels;star",//16
		"More Slices;Sword Level 1;GOLD;90;NONE;Increases Sword level attack +1;swordl1",//17
		"More Slices;Sword Level 2;GOLD;250;Sword Level 1;Increases Sword level attack +2;swordl2",//18
		"More Slices;Sword Level 3;GOLD;500;Sword Level 2;Increases Sword level attack +3;swordl3",//19
		"More Slices;Sword Level 4;JEWEL;15;Sword Level 3;Increases Sword level attack +4;swordl4",//20
		"More Slices;Sword Level 5;JEWEL;30;Sword Level 4;Increases Sword level attack +5 (also cuts through bombs without loosing game,but loosing -1 life);swordl5"//21		
	};
	
	

	/**
	 * Same row order, currencies, prices and image keys as the English table, with the text fields
	 * translated; prerequisite fields name rows of this same array, so 'La vie niveau 2' in row 9
	 * matches row 8's name field.
	 */
	String[] shop_catalogue_fra =
	{
		"Plus d'or;250 plus d'or;JEWEL;15;NONE;Donne au joueur 250 or en plus;coinl1",//0
		"Plus d'or;500 plus d'or;JEWEL;28;NONE;Donne au joueur 500 or en plus;coinl2",//1
		"Plus d'or;1500 plus d'or;JEWEL;80;NONE;Donne au joueur 1500 or en plus;coinl3",//2
		"Plus d'or;5000 plus d'or;JEWEL;180;NONE;Donne au joueur 5000 or en plus;coinl4",//3
		"Plus de cristaux;10 cristaux;EURO;0.99;NONE;Donne au joueur 10 cristaux en plus;jewell1",//4
		"Plus de cristaux;50 cristaux;EURO;3.99;NONE;Donne au joueur 50 cristaux en plus;jewell2",//5
		"Plus de cristaux;120 cristaux;EURO;9.99;NONE;Donne au joueur 120 cristaux en plus;jewell3",//6
		"Plus de cristaux;300 cristaux;EURO;24.99;NONE;Donne au joueur 300 cristaux en plus;jewell4",//7
		"Plus de vies;La vie niveau 2;GOLD;75;NONE;Donne au joueur +1 vie, soit 4 vies au total;umbrellal1",//8
		"Plus de vies;La vie niveau 3;GOLD;250;La vie niveau 2;Donne au joueur +2 vie, soit 5 vies au total;umbrellal2",//9
		"Plus d'objets spéciaux;Plus d'argent au niveau 1;GOLD;65;NONE;Donne au joueur 5% d'argent en plus;star",//10
		"Plus d'objets spéciaux;Plus d'argent au niveau 2;GOLD;120;NONE;Donne au joueur 10% d'argent en plus;star",//11
		"Plus d'objets spéciaux;Plus d'argent au niveau 3;JEWEL;5;Plus d'argent au niveau 1;Donne au joueur 15% d'argent en plus;star",//12	
		"Plus d'objets spéciaux;Plus d'argent au niveau 4;JEWEL;15;Plus d'argent au niveau 2;Donne au joueur 25% d'argent en plus;star",//13
		"Plus d'objets spéciaux;Plus de cristaux au niveau 1;GOLD;350;NONE;Le joueur a 1,5% de chance de trouver des diamants;star",//14
		"Plus d'objets spéciaux;Plus de cristaux au niveau 2;JEWEL;15;Plus de cristaux au niveau 1;Le joueur a 3,0% de chance de trouver des diamants;star",//15
		"Plus d'objets spéciaux;Plus de cristaux au niveau 3;JEWEL;35;Plus de cristaux au niveau 2;Le joueur a 5,0% de chance de trouver des diamants;star",//16
		"Plus de coups;Épée niveau 1;GOLD;90;NONE;Améliore le niveau d'attaque de l'épée +1;swordl1",//17
		"Plus de coups;Épée niveau 2;GOLD;250;Épée niveau 1;Améliore le niveau d'attaque de l'épée +2;swordl2",//18
		"Plus de coups;Épée niveau 3;GOLD;500;Épée niveau 2;Améliore le niveau d'attaque de l'épée +3;swordl3",//19
		"Plus de coups;Épée niveau 4;JEWEL;15;Épée niveau 3;Améliore le niveau d'attaque de l'épée +4;swordl4",//20
		"Plus de coups;Épée niveau 5;JEWEL;30;Épée niveau 4;Améliore le niveau d'attaque de l'épée +5 (permet aussi de couper les bombes sans perdre la partie, mais en perdant 1 vie);swordl5"//21		
	};
	
	
	
	
	
		/**
		 * German rows in the shared order, with the same prices and image keys; row 18's
		 * prerequisite 'Schwerschaden 1' is row 17's name field.
		 */
		String[] shop_catalogue_deu =
	{
		"Mehr Gold;250 Gold;JEWEL;15;NONE;Spieler Bekommt 250 Mehr Gold;coinl1",//0
		"Mehr Gold;500 Gold;JEWEL;28;NONE;Spieler Bekommt 500 Mehr Gold;coinl2",//1
		"Mehr Gold;1500 Gold;JEWEL;80;NONE;Spieler Bekommt 1500 Mehr Gold;coinl3",//2
		"Mehr Gold;5000 Gold;JEWEL;180;NONE;Spieler Bekommt 5000 Mehr Gold;coinl4",//3
		"Mehr Juwelen;10 Juwelen;EURO;0.99;NONE;Spieler Bekommt 10 Mehr Juwelen;jewell1",//4
		"Mehr Juwelen;50 Juwelen;EURO;3.99;NONE;Spieler Bekommt 50 Mehr Juwelen;jewell2",//5
		"Mehr Juwelen;120 Juwelen;EURO;9.99;NONE;Spieler Bekommt 120 Mehr Juwelen;jewell3",//6
		"Mehr Juwelen;300 Juwelen;EURO;24.99;NONE;Spieler Bekommt 300 Mehr Juwelen;jewell4",//7
		"Mehr Leben;Leben Level 2;GOLD;75;NONE;Spieler Bekommt +1 Leben,hat 4 Leben insgesamt;umbrellal1",//8
		"Mehr Leben;Leben Level 3;GOLD;250;Leben Level 2;Spieler Bekommt +2 Leben,hat 5 Leben insgesamt;umbrellal2",//9
		"Mehr Specials;Mehr Geld in level 1;GOLD;65;NONE;Spieler Bekommt 5% mehr Geld;star",//10
		"Mehr Specials;Mehr Geld in level 2;GOLD;120;NONE;Spieler Bekommt 10% mehr Geld;star",//11
		"Mehr Specials;Mehr Geld in level 3;JEWEL;5;Mehr Geld in level 1;Spieler Bekommt 15% mehr Geld;star",//12	
		"Mehr Specials;Mehr Geld in level 4;JEWEL;15;Mehr Geld in level 2;Spieler Bekommt 25% mehr Geld;star",//13
		"Mehr Specials;Mehr Juwelen level 1;GOLD;350;NONE;Spieler hat 1,5% Chance, Juwelen finden;star",//14
		"Mehr Specials;Mehr Juwelen level 2;JEWEL;15;Mehr Juwelen level 1;Spieler hat 3,0% Chance, Juwelen finden;star",//15
		"Mehr Specials;Mehr Juwelen level 3;JEWEL;35;Mehr Juwelen level 2;Spieler hat 5,0% Chance, Juwelen finden;star",//16
		"Mehr Slices;Schwerschaden 1;GOLD;90;NONE;Erhöhter Schwerschaden +1;swordl1",//17
		"Mehr Slices;Schwerschaden 2;GOLD;250;Schwerschaden 1;Erhöhter Schwerschaden +2;swordl2",//18
		"Mehr Slices;Schwerschaden 3;GOLD;500;Schwerschaden 2;Erhöhter Schwerschaden +3;swordl3",//19
		"Mehr Slices;Schwerschaden 4;JEWEL;15;Schwerschaden 3;Erhöhter Schwerschaden +4;swordl4",//20
		"Mehr Slices;Schwerschaden 5;JEWEL;30;Schwerschaden 4;Erhöhter Schwerschaden +5 (schneidet durch Bomben,ohne zu verlieren!Zieht 1 Leben ab.);swordl5"//21		
	};

	
	
	/**
	 * Spanish rows in the shared order; each prerequisite repeats, accents included, the name
	 * field of an earlier row, such as 'Más dinero nivel 1' in row 12 naming row 10.
	 */
	String[] shop_catalogue_esp =
	{
		"Más oro;250 más oro;JEWEL;15;NONE;Le da al jugador 250 más oro;coinl1",//0
		"Más oro;500 más oro;JEWEL;28;NONE;Le da al jugador 500 más oro;coinl2",//1
		"Más oro;1500 más oro;JEWEL;80;NONE;Le da al jugador 1500 más oro;coinl3",//2
		"Más oro;5000 más oro;JEWEL;180;NONE;Le da al jugador 5000 más oro;coinl4",//3
		"Más joyas;10 joyas;EURO;0.99;NONE;Le da al jugador 10 más joyas;jewell1",//4
		"Más joyas;50 joyas;EURO;3.99;NONE;Le da al jugador 50 más joyas;jewell2",//5
		"Más joyas;120 joyas;EURO;9.99;NONE;Le da al jugador 120 más joyas;jewell3",//6
		"Más joyas;300 joyas;EURO;24.99;NONE;Le da al jugador 300 más joyas;jewell4",//7
		"Más vidas;Más vidas nivel 2;GOLD;75;NONE;Le da al jugador +1 vida, asi que 4 vidas en total;umbrellal1",//8
		"Más vidas;Más vidas nivel 3;GOLD;250;Más vidas nivel 2;Le da al jugador +2 vida, asi que 5 vidas en total;umbrellal2",//9
		"Más especiales;Más dinero nivel 1;GOLD;65;NONE;Le da al jugador 5% más de dinero;star",//10
		"Más especiales;Más dinero nivel 2;GOLD;120;NONE;Le da al jugador 10% más de dinero;star",//11
		"Más especiales;Más dinero nivel 3;JEWEL;5;Más dinero nivel 1;Le da al jugador 15% más de dinero;star",//12	
		"Más especiales;Más dinero nivel 4;JEWEL;15;Más dinero nivel 2;Le da al jugador 25% más de dinero;star",//13
		"Más especiales;Más joyas nivel 1;GOLD;350;NONE;Jugador tiene 1,5% de probabilidades de encontrar joyas;star",//14
		"Más especiales;Más joyas nivel 2;JEWEL;15;Más joyas nivel 1;Jugador tiene 3,0% de probabilidades de encontrar joyas;star",//15
		"Más especiales;Más joyas nivel 3;JEWEL;35;Más joyas nivel 2;Jugador tiene 5,0% de probabilidades de encontrar joyas;star",//16
		"Más rebanadas;Más rebanadas nivel 1;GOLD;90;NONE;Incrementa el nivel de ataque de la espada +1;swordl1",//17
		"Más rebanadas;Más rebanadas nivel 2;GOLD;250;Más rebanadas nivel 1;Incrementa el nivel de ataque de la espada +2;swordl2",//18
		"Más rebanadas;Más rebanadas nivel 3;GOLD;500;Más rebanadas nivel 2;Incrementa el nivel de ataque de la espada +3;swordl3",//19
		"Más rebanadas;Más rebanadas nivel 4;JEWEL;15;Más rebanadas nivel 3;Incrementa el nivel de ataque de la espada +4;swordl4",//20
		"Más rebanadas;Más rebanadas nivel 5;JEWEL;30;Más rebanadas nivel 4;Incrementa el nivel de ataque de la espada +5 (Tambien corta a través de las bombas sin perder el juego, pero pierde -1 vida);swordl5"//21		
	};
	
	
	
	
	/**
	 * Russian rows in the shared order; prerequisites again repeat earlier name fields, so row
	 * 19's prerequisite is the exact name of row 18.
	 */
	String[] shop_catalogue_rus =
	{
		"БОЛЬШЕ ЗОЛОТА;250 ЗОЛОТА;JEWEL;15;NONE;Дает игроку 250 золота;coinl1",//0
		"БОЛЬШЕ ЗОЛОТА;500 ЗОЛОТА;JEWEL;28;NONE;Дает игроку 500 золота;coinl2",//1
		"БОЛЬШЕ ЗОЛОТА;1500 ЗОЛОТА;JEWEL;80;NONE;Дает игроку 1500 золота;coinl3",//2
		"БОЛЬШЕ ЗОЛОТА;5000 ЗОЛОТА;JEWEL;180;NONE;Дает игроку 5000 золота;coinl4",//3
		"БОЛЬШЕ САМОЦВЕТОВ;10 САМОЦВЕТОВ;EURO;0.99;NONE;Дает игроку 10 самоцветов;jewell1",//4
        "БОЛЬШЕ САМОЦВЕТОВ;50 САМОЦВЕТОВ;EURO;3.99;NONE;Дает игроку 50 самоцветов;jewell2",//5
		"БОЛЬШЕ САМОЦВЕТОВ;120 САМОЦВЕТОВ;EURO;9.99;NONE;Дает игроку 120 самоцветов;jewell3",//6
		"БОЛЬШЕ САМОЦВЕТОВ;300 САМОЦВЕТОВ;EURO;24.99;NONE;Дает игроку 300 самоцветов;jewell4",//7
		"БОЛЬШЕ ЖИЗНЕЙ;ЖИЗНЕЙ 2;GOLD;75;NONE;Дает игроку +1 жизней, то есть всего 4 жизней;umbrellal1",//8
		"БОЛЬШЕ ЖИЗНЕЙ;ЖИЗНЕЙ 3;GOLD;250;ЖИЗНЕЙ 2;Дает игроку +2 жизней, то есть всего 5 жизней;umbrellal2",//9
		"БОЛЬШЕ БОНУСОВ;Больше жизней 1;GOLD;65;NONE;Дает игроку на 5% больше денег;star",//10
		"БОЛЬШЕ БОНУСОВ;Больше жизней 2;GOLD;120;NONE;Дает игроку на 10% больше денег;star",//11
		"БОЛЬШЕ БОНУСОВ;Больше жизней 3;JEWEL;5;Больше жизней 1;Дает игроку на 15% больше денег;star",//12	
		"БОЛЬШЕ БОНУСОВ;Больше жизней 4;JEWEL;15;Больше жизней 2;Дает игроку на 25% больше денег;star",//13
		"БОЛЬШЕ БОНУСОВ;Больше самоцветов 1;GOLD;350;NONE;Игрок, располагает 1,5% шанс найти алмазы;star",//14
		"БОЛЬШЕ БОНУСОВ;Больше самоцветов 2;JEWEL;15;Больше самоцветов 1;Игрок, располагает 3,0% шанс найти алмазы;star",//15
		"БОЛЬШЕ БОНУСОВ;Больше самоцветов 3;JEWEL;35;Больше самоцветов 2;Игрок, располагает 5,0% шанс найти алмазы;star",//16
		"БОЛЬШЕ НОЖЕЙ;Меч 1 -го уровня;GOLD;90;NONE;Увеличивает силу атаки на +1;swordl1",//17
		"БОЛЬШЕ НОЖЕЙ;Меч 2 -го уровня;GOLD;250;Меч 1 -го уровня;Увеличивает силу атаки на +2;swordl2",//18
		"БОЛЬШЕ НОЖЕЙ;Меч 3 -го уровня;GOLD;500;Меч 2 -го уровня;Увеличивает силу атаки на +3;swordl3",//19
		"БОЛЬШЕ НОЖЕЙ;Меч 4 -го уровня;JEWEL;15;Меч 3 -го уровня;Увеличивает силу атаки на +4;swordl4",//20
		"БОЛЬШЕ НОЖЕЙ;Меч 5 -го уровня;JEWEL;30;Меч 4 -го уровня;Увеличивает силу атаки на +5 (разрезает бомбы без ущерба для игры, но с потерей 1 жизни);swordl5"//21		
	};
	
	
	
	/**
	 * Polish rows in the shared order; row 16's prerequisite 'Więcej diamentów poziom 2' is the
	 * name field of row 15.
	 */
	String[] shop_catalogue_pol =
	{
		"WIĘCEJ ZŁOTA;250 Złota;JEWEL;15;NONE;Daje graczowi 250 więcej złota;coinl1",//0
		"WIĘCEJ ZŁOTA;500 Złota;JEWEL;28;NONE;Daje graczowi 500 więcej złota;coinl2",//1
		"WIĘCEJ ZŁOTA;1500 Złota;JEWEL;80;NONE;Daje graczowi 1500 więcej złota;coinl3",//2
		"WIĘCEJ ZŁOTA;5000 Złota;JEWEL;180;NONE;Daje graczowi 5000 więcej złota;coinl4",//3
		"WIĘCEJ DIAMENTÓW;10 Diamentów;EURO;0.99;NONE;Daje graczowi 10 więcej diamentóws;jewell1",//4
        "WIĘCEJ DIAMENTÓW;50 Diamentów;EURO;3.99;NONE;Daje graczowi 50 więcej diamentów;jewell2",//5
		"WIĘCEJ DIAMENTÓW;120 Diamentów;EURO;9.99;NONE;Daje graczowi 120 więcej diamentów;jewell3",//6
		"WIĘCEJ DIAMENTÓW;300 Diamentów;EURO;24.99;NONE;Daje graczowi 300 więcej diamentów;jewell4",//7
		"WIĘCEJ ŻYĆ;Żyć poziom 2;GOLD;75;NONE;Daje graczowi +1 żyć, więc 4 żyć ma w sumie;umbrellal1",//8
		"WIĘCEJ ŻYĆ;Żyć poziom 3;GOLD;250;Żyć poziom 2;Daje graczowi +2 żyć, więc 5 żyć ma w sumie;umbrellal2",//9
		"WIĘCEJ BONUSÓW;Więcej pieniędzy poziom 1;GOLD;65;NONE;Daje graczowi 5% więcej pieniędzy;star",//10
		"WIĘCEJ BONUSÓW;Więcej pieniędzy poziom 2;GOLD;120;NONE;Daje graczowi 10% więcej pieniędzy;star",//11
		"WIĘCEJ BONUSÓW;Więcej pieniędzy poziom 3;JEWEL;5;Więcej pieniędzy poziom 1;Daje graczowi 15% więcej pieniędzy;star",//12	
		"WIĘCEJ BONUSÓW;Więcej pieniędzy poziom 4;JEWEL;15;Więcej pieniędzy poziom 2;Daje graczowi 25% więcej pieniędzy;star",//13
		"WIĘCEJ BONUSÓW;Więcej diamentów poziom 1;GOLD;350;NONE;Daje graczowi ma 1,5% szans, aby znaleźć diamentów;star",//14
		"WIĘCEJ BONUSÓW;Więcej diamentów poziom 2;JEWEL;15;Więcej diamentów poziom 1;Daje graczowi ma 3,0% szans, aby znaleźć diamentów;star",//15
		"WIĘCEJ BONUSÓW;Więcej diamentów poziom 3;JEWEL;35;Więcej diamentów poziom 2;Daje graczowi ma 5,0% szans, aby znaleźć diamentów;star",//16
		"WIĘCEJ PLASTRÓW;Miecz poziom 1;GOLD;90;NONE;Zwiększa poziom uderzenia miecza na +1;swordl1",//17
		"WIĘCEJ PLASTRÓW;Miecz poziom 2;GOLD;250;Miecz poziom 1;Zwiększa poziom uderzenia miecza na +2;swordl2",//18
		"WIĘCEJ PLASTRÓW;Miecz poziom 3;GOLD;500;Miecz poziom 2;Zwiększa poziom uderzenia miecza na +3;swordl3",//19
		"WIĘCEJ PLASTRÓW;Miecz poziom 4;JEWEL;15;Miecz poziom 3;Zwiększa poziom uderzenia miecza na +4;swordl4",//20
		"WIĘCEJ PLASTRÓW;Miecz poziom 5;JEWEL;30;Miecz poziom 4;Zwiększa poziom uderzenia miecza na +5 (ścina bomby nie przegrywając gry, ale tracąc -1 życie);swordl5"//21		
	};
	
	
	
	/**
	 * Row positions 0 to 21 in each shop_catalogue_ array, one per row in the //N order, so
	 * CAT_SWRD3 (19) picks the 500-GOLD third sword row in every language.
	 */
	static int CAT_250GOLD=0;
	static int CAT_500GOLD=1;
	static int CAT_1500GOLD=2;
	static int CAT_5000GOLD=3;
	static int CAT_10JWL=4;	
	static int CAT_50JWL=5;
	static int CAT_120JWL=6;
	static int CAT_300JWL=7;
	static int CAT_LIFE2=8;
	static int CAT_LIFE3=9;
	static int CAT_MNY1=10;
	static int CAT_MNY2=11;
	static int CAT_MNY3=12;
	static int CAT_MNY4=13;
	static int CAT_JWLP1=14;
	static int CAT_JWLP2=15;
	static int CAT_JWLP3=16;
	static int CAT_SWRD1=17;
	static int CAT_SWRD2=18;
	static int CAT_SWRD3=19;
	static int CAT_SWRD4=20;
	static int CAT_SWRD5=21;

	/**
	 * list of languages
	 */
	String[] languageList = {"ENG", "POL", "DEU", "RUS", "FRA","ESP"};

	/**
	 * Hashtable to store Game content
	 */
	Hashtable htGameText = new Hashtable();

	/**
	 * Holds menu items
	 */
	Hashtable htMenuText = new Hashtable();

	/**
	 * sound items
	 */
	Hashtable htSoundText = new Hashtable();


	/**
	 * Options items
	 */
	Hashtable htOptionsText = new Hashtable();

	/**
 	 *Help items
 	 */
	Hashtable htHelpText = new Hashtable();

	/**
	 * Keyed by language code like the other tables; holds the trimmed ABOUT block, which
	 * getAboutText returns whole.
	 */
	Hashtable htAboutText = new Hashtable();

	/**
	 * Holds each language's LANGUAGES block, which getLanguageList splits on ';' into an array.
	 */
	Hashtable htLanguagesText = new Hashtable();

	/**
	 * shop items.....
	 */
	Hashtable htShopText = new Hashtable();

	/**
	 * Holds game text data
	 */
	String[] game_text;
	
	/**
	 * Holds menu items
	 */
	String[] menu_text;


	/**
	 * sound items
	 */
	String[] sound_text;

	
	/**
	 * Options items
	 */
	String[] option_text;

	
	/**
 	 *Help items
 	 */
	String helpText;

 
 
	/**
	* Constructor
	*@param app the midlet that owns this text store
	*/
	ENGameText(ExoticNinjaMidlet app) 
	{
     	// Stored before any reading, because the version substitution below reads app.APP_VERSION.
     	this.app = app;
		try 
		{
 
 			// getResourceAsStream returns null when the resource is absent; the InputStreamReader
 			// constructor then throws a NullPointerException, caught below, so neither file's text
 			// is loaded.
 			InputStream is; 
        	is = getClass().getResourceAsStream("/gametext.txt");
        	// Debug output of the stream reference, which prints null when /gametext.txt is
        	// missing.
        	System.out.println("how are you -1" + is);
			//load whole thing as before
			char[] inread = new char[65535];
			// UTF-8 decoding keeps the accented and Cyrillic characters intact; the platform's
			// default encoding could differ per device.
			InputStreamReader isr = new InputStreamReader(is,"UTF-8");
			// At most 65535 chars are loaded; text beyond that is never read. One read may return
			// fewer chars than the file holds, so reading goes on until the stream ends. An empty
			// stream returns -1, which makes the String constructor throw into the catch.
			int numread = isr.read(inread,0,65535);
			int more;
			while ( numread > 0 && numread < 65535 && (more = isr.read(inread,numread,65535-numread)) > 0 )
			  numread += more;
			isr.close();
  		  	// Only the numread chars actually read become the string; the rest of the 65535-char
  		  	// buffer is ignored.
  		  	String stInread = new String(inread, 0, numread);

  		    // Each § in the file becomes a newline, so text stored in the file can carry line
  		    // breaks written as §.
  		    stInread = stInread.replace('§','\n'); 

 		 	//Replace each $(version) placeholder with the app version
               int versindex = stInread.indexOf("$(version)");
               int idx;
               String app_version_str = app.APP_VERSION;
               String stInread1,stInread2;
               // Each pass splices a space, the version and a space over one placeholder. Example:
               // with APP_VERSION '1.2', 'Ver$(version)!' gives versindex 3, stInread1 'Ver',
               // stInread2 '!' and the result 'Ver 1.2 !'.
               while ( versindex > 0 )
               {
                 stInread1 = stInread.substring(0,versindex);
                 // 10 is the length of "$(version)", so idx points just past the placeholder in
                 // the string as it was before splicing.
                 idx = versindex+10;
                 stInread2 = stInread.substring(idx);
                 stInread = stInread1 + " " + app_version_str + " " + stInread2;
                 // The next search starts at idx in the spliced string, so text before the
                 // replaced placeholder is not scanned again.
                 versindex = stInread.indexOf("$(version)",idx);
               }
               // Drops the temporary references so the large substrings can be garbage collected
               // before parsing.
               app_version_str = null;
               stInread1 = null;
               stInread2 = null;
 			// Fills the help, game, about, language, sound, menu and options tables; that method
 			// catches its own errors, so the shop file below is still read if it fails part way.
 			processLanguages(stInread);




 			is = getClass().getResourceAsStream("/shoptext.txt");
 			
 			// A fresh buffer for the shop file, read with the same loop and 65535-char cap as the
 			// game text.
 			inread = new char[65535];
 			isr = new InputStreamReader(is,"UTF-8");
 			 numread = isr.read(inread,0,65535);
			while ( numread > 0 && numread < 65535 && (more = isr.read(inread,numread,65535-numread)) > 0 )
			  numread += more;
			isr.close();
  		  	stInread = new String(inread, 0, numread);
 			// Fills htShopText with one SHOP block per language.
 			processShopText(stInread);


		} catch ( Exception ex )
		{
			System.out.println("Error at ENGameText.init() " + ex );
			   }catch( OutOfMemoryError omex )
          {
              // Caught separately because OutOfMemoryError is an Error, not an Exception; each
              // 65535-char buffer takes about 128 KB.
              System.out.println("Out of memory Error at ENGameText.init() " + omex );
      
          }
	}


   	/**
   	 * Cuts the game text into seven marked blocks per language and stores each, trimmed and
   	 * without its start marker, in the matching Hashtable under languageList[i]. Within a language
   	 * the blocks must come in the order HELP, GAMETEXT, ABOUT, LANGUAGES, SOUND, MENU, OPTIONS,
   	 * each closed by its =END marker, because each search begins where the previous block ended.
   	 */
   	void processLanguages( String gametext )
        {
        	try
         	{
	        String helpString;
        	String gametString;
        	String menuString;
        	String aboutString;
	        // index2 carries over between blocks and between languages, so the whole text is
	        // walked once from the start; a block placed out of order is taken from the wrong
	        // place or not found.
	        int index1=0,index2=0;

    	    // Language i takes the i-th set of blocks, so the file's first set is ENG, then POL,
    	    // DEU, RUS, FRA and ESP.
    	    for ( int i= 0; i<languageList.length; i++ )
        	{
        	
        		index1 = gametext.indexOf("HELP=",index2);
	            index2 = gametext.indexOf("=ENDHLP",index1);
 
	            // Only the HELP markers are checked here: a missing HELP block ends parsing
	            // quietly, leaving that language and the later ones without entries.
	            if ( index1 < 0 || index2 < 0 ) return;

            	
            	helpString = gametext.substring(index1,index2);
           		// Skips the 5 chars of "HELP=" before trimming, so "HELP= Swipe to cut " ends up
           		// as "Swipe to cut".
           		helpString = helpString.substring(5).trim();
           		htHelpText.put(languageList[i],helpString);
           		
        		index1 = gametext.indexOf("GAMETEXT=",index2);
	            index2 = gametext.indexOf("=ENDGAMETXT",index1);

            	
            	gametString = gametext.substring(index1,index2);
           		// 9 is the length of "GAMETEXT=".
           		gametString = gametString.substring(9).trim();
           		htGameText.put(languageList[i],gametString);

        		index1 = gametext.indexOf("ABOUT=",index2);
	            index2 = gametext.indexOf("=ENDABT",index1);
            
            	aboutString = gametext.substring(index1,index2);
           		// 6 is the length of "ABOUT=".
           		aboutString = aboutString.substring(6).trim();
           		htAboutText.put(languageList[i],aboutString);



        		index1 = gametext.indexOf("LANGUAGES=",index2);
	            index2 = gametext.indexOf("=ENDLANGS",index1);

	             // Debug output of the LANGUAGES marker positions; -1 here means a marker is
	             // missing and the substring below will throw.
	             System.out.println("Index 1 " + index1 + " Index 2 " + index2 );

            
            	aboutString = gametext.substring(index1,index2);
           		// 10 is the length of "LANGUAGES="; aboutString is only reused as a scratch
           		// variable here.
           		aboutString = aboutString.substring(10).trim();
           		htLanguagesText.put(languageList[i],aboutString);

           		
                index1 = gametext.indexOf("SOUND=",index2);
 	            // Searching from index1+1 still finds the end marker after the start marker; the 6
 	            // chars of "SOUND=" are removed below.
 	            index2 = gametext.indexOf("=ENDSND",index1+1);
	            menuString = gametext.substring(index1,index2);
	            menuString = menuString.substring(6).trim();
    	        htSoundText.put(languageList[i],menuString);
           	
              	index1 = gametext.indexOf("MENU=",index2);
 	            index2 = gametext.indexOf("=ENDMNU",index1+1);
	            menuString = gametext.substring(index1,index2);
	            // 5 is the length of "MENU=".
	            menuString = menuString.substring(5).trim();
    	        htMenuText.put(languageList[i],menuString);

           		
            	//GET OPTION TEXT
            	index1 = gametext.indexOf("OPTIONS=",index2);
 	            index2 = gametext.indexOf("=ENDOPTNS",index1+1);
            	menuString = gametext.substring(index1,index2);
           		// 8 is the length of "OPTIONS=".
           		menuString = menuString.substring(8).trim();
           		htOptionsText.put(languageList[i],menuString);

      		       		
           		
           		}
           	}catch(Exception ex )
         	{
         		// A missing marker other than HELP leaves index1 or index2 at -1, so substring
         		// throws and lands here; blocks stored before that point stay, later ones are
         		// absent.
         		System.out.println("\n\nError at ENGameText.processLanguages() "+ ex );

         	}
        }   





   	/**
   	 * Same single forward walk as processLanguages, but over one SHOP=...=ENDSHOP block per
   	 * language, in languageList order.
   	 */
   	void processShopText( String shoptext )
        {
        	try
         	{
	        String shopString;
        	int index1=0,index2=0;

    	    for ( int i= 0; i<languageList.length; i++ )
        	{
        	
        		index1 = shoptext.indexOf("SHOP=",index2);
	            index2 = shoptext.indexOf("=ENDSHOP",index1);
              // Debug output of the SHOP marker positions for each language.
              System.out.println("index " + index1 + " ind2 " + index2);
 
	            // A missing block stops parsing, leaving that language and all later ones without
	            // shop text; getShopText then returns null for them.
	            if ( index1 < 0 || index2 < 0 ) return;

            	
            	shopString = shoptext.substring(index1,index2);
           		// 5 is the length of "SHOP=".
           		shopString = shopString.substring(5).trim();
           		htShopText.put(languageList[i],shopString);
      		
           	}
           	}catch(Exception ex )
         	{
         		System.out.println("\n\nError at ENShopText.processLanguages() "+ ex );

         	}
        }   






	/**
	* extracts the game text for language
	* @param language selected
	* @return Array of string containing game text for language
	*/
	String[] getGameText(String language)
	{

		Vector vctItems = new Vector();
		// Concatenating with "" turns a missing language into the text "null" instead of a
		// NullPointerException, so an unknown code is tokenized as "null" rather than failing.
		String strItems = "" + htGameText.get(language);
		StringTokenizer stItems = new StringTokenizer(strItems,";");

		while ( stItems.hasMoreTokens() )
		{
			// Each token is trimmed, so spaces or line breaks around the ';' separators in the
			// file don't reach the caller.
			vctItems.addElement(stItems.nextToken().trim());
		}

		// copyInto fills an array sized to the token count, giving a plain String[] in file order.
		String[] aryItems = new String[vctItems.size()];
		vctItems.copyInto(aryItems);

		return aryItems;
	}



	/**
	* extracts the menu items for language
	* @param language selected
	* @return Array of string containing menu items for language
	*/
	String[] getMenuItems(String language)
	{

		Vector vctItems = new Vector();
		// Same split-and-trim as getGameText, applied to the MENU block of the given language.
		String strItems = "" + htMenuText.get(language);
		StringTokenizer stItems = new StringTokenizer(strItems,";");

		while ( stItems.hasMoreTokens() )
		{
			String menuItem = stItems.nextToken().trim();
			vctItems.addElement(menuItem);
		}

		String[] aryItems = new String[vctItems.size()];
		vctItems.copyInto(aryItems);

		return aryItems;
	}


	/**
	* extracts the sound items for language
	* @param language selected
	* @return Array of string containing sound items for language
	*/
	String[] getSoundItems(String language)
	{

		Vector vctItems = new Vector();
		// Same split-and-trim, applied to the SOUND block.
		String strItems = "" + htSoundText.get(language);
		StringTokenizer stItems = new StringTokenizer(strItems,";");

		while ( stItems.hasMoreTokens() )
		{
			vctItems.addElement(stItems.nextToken().trim());
		}

		String[] aryItems = new String[vctItems.size()];
		vctItems.copyInto(aryItems);

		return aryItems;
	}

	/**
	* extracts the option items for language
	* @param language selected
	* @return Array of string containing options items for language
	*/
	String[] getOptionItems(String language)
	{

		Vector vctItems = new Vector();
		// Same split-and-trim, applied to the OPTIONS block.
		String strItems = "" + htOptionsText.get(language);
		StringTokenizer stItems = new StringTokenizer(strItems,";");

		while ( stItems.hasMoreTokens() )
		{
			vctItems.addElement(stItems.nextToken().trim());
		}

		String[] aryItems = new String[vctItems.size()];
		vctItems.copyInto(aryItems);

		return aryItems;
	}

	/**
	* extracts the help text for language
	* @param language selected
	* @return Help item string
	*/
	String getHelpText(String language)
	{
		// Returned whole, not split; an unknown language gives the text "null".
		String strItem = "" + htHelpText.get(language);
		 
		return strItem.trim();
	}


	/**
	* extracts the about text for language
	* @param language selected
	* @return About item string
	*/
	String getAboutText(String language)
	{
		// Returned whole like the help text; an unknown language gives "null".
		String strItem = "" + htAboutText.get(language);
		 
		return strItem.trim();
	}




/**
	* extracts the text for Shop 
	* @param language selected
	* @return Array of string containing shop items, or null on error
	*/
	String[] getShopText(String language)
	{
 		Vector vctItems = new Vector();
 		
		String[] aryItems = null;
		try
		{
		// Inside the try, an unknown language becomes the single token "null".
		String strItems = "" + htShopText.get(language);
		StringTokenizer stItems = new StringTokenizer(strItems,";");

		while ( stItems.hasMoreTokens() )
		{
			vctItems.addElement(stItems.nextToken().trim());
		}
 		// Reading elements 1 and 2 throws when the block has fewer than three tokens, as in the
 		// one-token "null" case, and the catch then leaves aryItems null.
 		System.out.println("Shop items are "  + vctItems.elementAt(1) + "  :  " + vctItems.elementAt(2) );

		aryItems = new String[vctItems.size()];
		vctItems.copyInto(aryItems);

		return aryItems;
		}catch ( Exception ex )
		{
			System.out.println("Error at getShopText() " + ex );
		}
		// Reached only after an exception, so null is returned here; the normal path returns
		// inside the try.
		return aryItems;
	}




	/**
	* extracts the language list for language
	* @param language selected
	* @return strings of languages
	*/
	String[] getLanguageList(String language)
	{

		Vector vctItems = new Vector();
		// Splits the LANGUAGES block of the given language on ';', trimming each token, as
		// getGameText does.
		String strItems = "" + htLanguagesText.get(language);
		StringTokenizer stItems = new StringTokenizer(strItems,";");

		while ( stItems.hasMoreTokens() )
		{
			vctItems.addElement(stItems.nextToken().trim());
		}

		String[] aryItems = new String[vctItems.size()];
		vctItems.copyInto(aryItems);

		return aryItems;
	}


 
}
